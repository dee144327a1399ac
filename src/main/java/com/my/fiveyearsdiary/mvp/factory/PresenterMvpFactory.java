/*
 * Declares the single method a factory implements to supply a presenter typed to its view.
 */
package com.my.fiveyearsdiary.mvp.factory;

import com.my.fiveyearsdiary.mvp.BaseContract;

/**
 * Presenter创建接口类
 */
public interface PresenterMvpFactory<V extends BaseContract.BaseView, P extends BaseContract.BasePresenter<V>> {
    P createPresenter();
}
