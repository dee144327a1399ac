/*
 * Default presenter that implements every lifecycle callback as a no-op and only tracks the
 * attached view. Both attach methods store the view and log the call, and detachView clears it so
 * that no view reference remains.
 */
package com.my.fiveyearsdiary.mvp;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

public class BaseMvpPresenter<T extends BaseContract.BaseView> implements BaseContract.BasePresenter<T> {
    private T mView;
    @Override
    public void onCreatePresenter(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onDestroyPresenter() {

    }

    @Override
    public void onDestroyViewPresenter() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void attachViewActivity(T view, Context context) {
        mView = view;
        Log.e("perfect-mvp","P attachViewActivity = ");
    }

    @Override
    public void attachViewFragment(T view, Context context) {
        mView = view;
        Log.e("perfect-mvp","P attachViewFragment = ");
    }

    @Override
    public void detachView() {
        mView =null;
        Log.e("perfect-mvp","P detachView = ");
    }
}
