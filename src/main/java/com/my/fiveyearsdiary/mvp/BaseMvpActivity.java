package com.my.fiveyearsdiary.mvp;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.my.fiveyearsdiary.mvp.factory.BaseMvpProxy;
import com.my.fiveyearsdiary.mvp.factory.PresenterMvpFactory;
import com.my.fiveyearsdiary.mvp.factory.PresenterMvpFactoryImpl;
import com.my.fiveyearsdiary.mvp.factory.PresenterProxyInterface;

/**
 * Activity base: sets the layout of getLayoutId(), then calls init. The presenter, if the class
 * names one with @CreatePresenter, is held through BaseMvpProxy as in BaseMvpFragment.
 */
public abstract class BaseMvpActivity<V extends BaseContract.BaseView, P extends BaseContract.BasePrtesnter<V>> extends AppCompatActivity implements PresenterProxyInterface<V, P>, BaseContract.BaseView {
    private static final String PRESENTER_SAVE_KEY = "presenter_save_key";

    private BaseMvpProxy<V, P> mProxy;

    protected abstract @LayoutRes int getLayoutId();

    protected abstract void init(Bundle savedInstanceState);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProxy = new BaseMvpProxy<V, P>(this, PresenterMvpFactoryImpl.<V, P>createFactory(getClass()));
        if (savedInstanceState != null) {
            mProxy.onRestoreInstanceState(savedInstanceState.getBundle(PRESENTER_SAVE_KEY));
        }
        ((BaseMvpProxy) mProxy).onRseume(this);
        setContentView(getLayoutId());
        init(savedInstanceState);
    }

    @Override
    public void setPresenterFactory(PresenterMvpFactory<V, P> presenterFactory) {
        mProxy.setPresenterFactory(presenterFactory);
    }

    @Override
    public PresenterMvpFactory<V, P> getPresenterFactory() {
        return mProxy.getPresenterFactory();
    }

    @Override
    public P getMvpPresenter() {
        return mProxy.getMvpPresenter();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle(PRESENTER_SAVE_KEY, mProxy.onSaveInstanceState());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mProxy.onDestroy();
    }
}
