/*
 * The presenter is created lazily by getMvpPresenter, which onResume and onSaveInstanceState both
 * call, and only while none exists. onRestoreInstanceState just keeps the bundle; its contents
 * reach the presenter only if it is called before that first creation, as the inner bundle under
 * PRESENTER_KEY handed to onCreatePresenter. onDestroy detaches, destroys and drops the presenter,
 * so a later call builds a fresh one.
 */
package com.my.fiveyearsdiary.mvp.factory;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.my.fiveyearsdiary.mvp.BaseContract;

/**
 * Holds the presenter of an MVP view: creates it from the factory once, attaches and detaches the
 * view, and saves and restores the presenter's state. A null factory means no presenter.
 */
public class BaseMvpProxy<V extends BaseContract.BaseView, P extends BaseContract.BasePresenter<V>> implements PresenterProxyInterface<V, P> {
    private static final String PRESENTER_KEY = "presenter_key";

    private Context mContext;
    private PresenterMvpFactory<V, P> mFactory;
    private P mPresenter;
    private Bundle mBundle;
    /**
     * Keeps repeated onResume calls from attaching the view more than once; onDestroy clears it
     * after detaching.
     */
    private boolean mIsAttachedView;

    public BaseMvpProxy(Context context, PresenterMvpFactory<V, P> presenterMvpFactory) {
        mContext = context;
        mFactory = presenterMvpFactory;
    }

    @Override
    public void setPresenterFactory(PresenterMvpFactory<V, P> presenterFactory) {
        mFactory = presenterFactory;
    }

    @Override
    public PresenterMvpFactory<V, P> getPresenterFactory() {
        return mFactory;
    }

    @Override
    public P getMvpPresenter() {
        if (mPresenter == null && mFactory != null) {
            mPresenter = mFactory.createPresenter();
            // The kept bundle is the one onSaveInstanceState produced; when it has no
            // PRESENTER_KEY entry, getBundle gives null.
            mPresenter.onCreatePresenter(mBundle == null ? null : mBundle.getBundle(PRESENTER_KEY));
        }
        return mPresenter;
    }

    /**
     * Attaches the view to the presenter once; an Activity is attached as one, anything else as a
     * fragment.
     */
    public void onResume(V view) {
        getMvpPresenter();
        if (mPresenter != null && !mIsAttachedView) {
            if (view instanceof Activity) {
                mPresenter.attachViewActivity(view, mContext);
            } else {
                mPresenter.attachViewFragment(view, mContext);
            }
            mIsAttachedView = true;
        }
    }

    public void onDestroy() {
        if (mPresenter != null) {
            if (mIsAttachedView) {
                mPresenter.detachView();
                mIsAttachedView = false;
            }
            mPresenter.onDestroyPresenter();
            // mBundle is not cleared, so a presenter created after this receives the same restored
            // state again.
            mPresenter = null;
        }
    }

    public Bundle onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // Saving also creates the presenter if none exists; with a null factory the returned
        // bundle is empty.
        getMvpPresenter();
        if (mPresenter != null) {
            Bundle presenterBundle = new Bundle();
            mPresenter.onSaveInstanceState(presenterBundle);
            bundle.putBundle(PRESENTER_KEY, presenterBundle);
        }
        return bundle;
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        mBundle = savedInstanceState;
    }
}
