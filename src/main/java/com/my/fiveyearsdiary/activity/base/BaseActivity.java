/*
 * Template for activities: onCreate sets the subclass's layout first, so initView can find its
 * views, then calls initData, which can rely on those views being ready.
 */
package com.my.fiveyearsdiary.activity.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

/**
 * Activity base: sets the layout of getLayoutId(), then calls initView() and initData().
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected abstract @LayoutRes int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
        initData();
    }
}
