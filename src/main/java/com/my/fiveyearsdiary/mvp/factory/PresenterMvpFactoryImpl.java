/*
 * Builds presenters by reflection from the class named in a view's @CreatePresenter annotation.
 * createFactory reads that annotation from the view class and returns a factory for the presenter
 * class, or null when the annotation is absent. createPresenter then creates a new presenter
 * instance on each call.
 */
package com.my.fiveyearsdiary.mvp.factory;

import com.my.fiveyearsdiary.mvp.BaseContract;
import com.my.fiveyearsdiary.mvp.CreatePresenter;

public class PresenterMvpFactoryImpl<V extends BaseContract.BaseView, P extends BaseContract.BasePresenter<V>>
        implements PresenterMvpFactory<V, P> {
    private final Class<P> mPresenterClass;

    public static <V extends BaseContract.BaseView, P extends BaseContract.BasePresenter<V>> PresenterMvpFactoryImpl<V, P>
        createFactory(Class<?> viewClass) {
        Class<P> presenterClass =null;
        CreatePresenter createPresenter = viewClass.getAnnotation(CreatePresenter.class);
        if (createPresenter != null)
            presenterClass = (Class<P>) createPresenter.value();
        return presenterClass == null ? null : new PresenterMvpFactoryImpl<V, P>(presenterClass);
    }

    public PresenterMvpFactoryImpl(Class<P> mPresenterClass) {
        this.mPresenterClass = mPresenterClass;
    }

    @Override
    public P createPresenter() {
        try {
            // Needs an accessible no-argument constructor; any failure is rethrown as a
            // RuntimeException carrying the message below.
            return mPresenterClass.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("Presenter创建失败!，检查是否声明了@CreatePresenter(xx.class)注解");
        }
    }
}
