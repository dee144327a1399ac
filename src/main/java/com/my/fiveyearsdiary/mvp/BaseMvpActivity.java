/*
 * onCreate sets the layout from getLayoutId and only then calls init with the saved-state bundle,
 * which is null on a fresh start, so init can both find views and restore state.
 */
package com.my.fiveyearsdiary.mvp;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

/**
 * Activity base: sets the layout of getLayoutId(), then calls init.
 */
public abstract class BaseMvpActivity extends AppCompatActivity {

    protected abstract @LayoutRes int getLayoutId();

    protected abstract void init(Bundle savedInstanceState);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        init(savedInstanceState);
    }
}
