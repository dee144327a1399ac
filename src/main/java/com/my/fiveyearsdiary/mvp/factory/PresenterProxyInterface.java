/*
 * Lets a view replace the factory that creates its presenter, and read back both that factory and
 * the presenter it holds.
 */
package com.my.fiveyearsdiary.mvp.factory;

import com.my.fiveyearsdiary.mvp.BaseContract;

/**
 * 提供持有Presenter的View对外暴露的接口
 * 代理类（拦截器），辅助MVP-view(activiy，fragment)方便管理persenter生命周期
 */
public interface PresenterProxyInterface<V extends BaseContract.BaseView, P extends BaseContract.BasePresenter<V>> {
    void setPresenterFactory(PresenterMvpFactory<V,P> presenterFactory);
    PresenterMvpFactory<V,P> getPresenterFactory();
    P getMvpPresenter();
}
