/*
 * Base support-library fragment that binds a presenter through a proxy, reuses its inflated root
 * view, and loads data lazily once the view exists and the user can see it. onCreateView inflates
 * the layout once and later returns the same root, detached from its old parent. onViewCreated
 * builds the proxy from a factory derived from the concrete class, restores saved presenter state,
 * calls onResume on the proxy, then runs onViewCreate and init before trying lazyLoad.
 * setUserVisibleHint and onViewCreated both feed lazyLoad, which runs lazyLoadData only when
 * isPrepared and isVisible are both true.
 */
package com.my.fiveyearsdiary.mvp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.my.fiveyearsdiary.mvp.factory.BaseMvpProxy;
import com.my.fiveyearsdiary.mvp.factory.PresenterMvpFactory;
import com.my.fiveyearsdiary.mvp.factory.PresenterMvpFactoryImpl;
import com.my.fiveyearsdiary.mvp.factory.PresenterProxyInterface;

public abstract class BaseMvpFragment<V extends BaseContract.BaseView,P extends BaseContract.BasePresenter<V>> extends Fragment implements PresenterProxyInterface<V, P> ,BaseContract.BaseView {
  protected Context mContext;
  protected Activity mActivity;
  /**
   * 在这里实现Fragment数据的缓加载.
   * @param isVisibleToUser
   */
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // The hint can arrive before the view exists; isVisible is still recorded, and lazyLoad
    // returns early until onViewCreated sets isPrepared.
    if (getUserVisibleHint()) {
      isVisible = true;
      onVisible();
    } else {
      isVisible = false;
      onInvisible();
    }
  }

  protected void onInvisible() {

  }

  protected void onVisible() {
    lazyLoad();
  }

  /**
   * Subclasses override this to fetch their data; lazyLoad calls it at most once per
   * onViewCreated.
   */
  protected void lazyLoadData() {
  }

  /**
   * 定义自身的Fragment xml文件
   *
   * @return
   */
  public abstract @LayoutRes
  int getLayoutId();
  //FrgmentView复用处理类

  protected LayoutInflater inflater;
  /**
   * Kept after onDestroyView so that a later onCreateView can return the same view instead of
   * inflating it again.
   */
  protected View mRootView; //根View
  ////FrgmentView复用处理类 end
  protected boolean isVisible; //当前fragment是否可见
  /**
   * Set in onViewCreated and cleared after the first lazy load, which limits lazyLoadData to once
   * per view creation.
   */
  protected boolean isPrepared; //标志位，View已经初始化完成。

  /**
   * Bundle key that nests the proxy's presenter state inside the fragment's saved state.
   */
  private static final String PRESENTER_SAVE_KEY = "presenter_save_key"; // 保存的key

  public static final int PASSPORT_FRAGMENT = 0x1111; // passPort跳转的fragment请求码

  public static final int PASSPORT_LOGIN_FRAGMENT = 0x2222; // passPort登陆跳转的fragment请求码

  public boolean isCanScroll;

  public void passPortCallBack() {
  }

  /**
   * Created in onViewCreated; setPresenterFactory, getPresenterFactory and getMvpPresenter use it
   * directly, so they need onViewCreated to have run first.
   */
  private BaseMvpProxy<V, P> mProxy;



  /**
   * 获取全局的Application Context对象
   *
   * @return
   */
  public Context getApplicationContext() {
    // Prefers the context stored by onAttach or onCreateView, falls back to the hosting activity,
    // and returns null when neither is available.
    if (mContext == null) {
      if (getActivity() == null) {
        return null;
      } else {
        return getActivity().getApplicationContext();
      }
    } else {
      return mContext.getApplicationContext();
    }
  }

  /**
   * view初始化完成后进行初始化操作
   *
   * @param savedInstanceState Bundle对象
   */
  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // A new proxy is built on every view creation, using the factory that PresenterMvpFactoryImpl
    // derives from the runtime subclass.
    mProxy = new BaseMvpProxy<V, P>(getActivity(), PresenterMvpFactoryImpl.createFactory(getClass()));

    // Restores presenter state only when the fragment is being recreated, reading the nested
    // bundle that onSaveInstanceState stored under PRESENTER_SAVE_KEY.
    if (savedInstanceState != null) {
      mProxy.onRestoreInstanceState(savedInstanceState.getBundle(PRESENTER_SAVE_KEY));
    }
    ((BaseMvpProxy) mProxy).onResume(this);
    // 给isPrepared设置为true,  标志View已经创建
    isPrepared = true;

    // onViewCreate runs before init, so subclasses can prepare state there that init relies on.
    onViewCreate(savedInstanceState);
    init();

    // 在Pager的Fragment中,所在Pager,因为View的创建需要时间，所以在执行setUserVisibleHint时，视图还未创建,因此，就需要在View创建完成后重新加载数据
    lazyLoad();
  }

  /***可实现view的创建回调**/
  protected void onViewCreate(Bundle savedInstanceState) {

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
    Log.e("perfect-mvp", "V getMvpPresenter");

    return mProxy.getMvpPresenter();
  }

  /**
   * 视图的真正初始化方法
   */
  protected abstract void init();

  /**
   * 作为Fragment的Context对象
   *
   * @param context 上下文
   */
  @Override
  public void onAttach(Context context) {
    mActivity = (Activity) context;
    this.mContext = context;
    super.onAttach(context);
  }


  ////FrgmentView复用处理类
  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // On re-creation the cached root may still belong to the previous container. It must be
    // removed first, because a view cannot be added to a second parent.
    if (mRootView != null) {
      ViewGroup parent = (ViewGroup) mRootView.getParent();
      if (parent != null) {
        parent.removeView(mRootView);
      }
    } else {
      // Inflates only on first creation and does not attach, so the fragment manager adds the view
      // to container itself.
      mRootView = inflater.inflate(getLayoutId(), container, false);
      mActivity = getActivity();
      mContext = mActivity;
      this.inflater = inflater;
    }

    return mRootView;
  }

  ////FrgmentView复用处理类 end

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Bundlepresenter的view onSaveInstanceState
    outState.putBundle(PRESENTER_SAVE_KEY, mProxy.onSaveInstanceState());
  }

  protected void gone(View... views) {
    // Null entries are skipped, and a null or empty array does nothing; the other View-based
    // helpers follow the same rule.
    if (views != null && views.length > 0) {
      for (View view : views) {
        if (view != null) {
          view.setVisibility(View.GONE);
        }
      }
    }
  }

  protected void visible(View... views) {
    if (views != null && views.length > 0) {
      for (View view : views) {
        if (view != null) {
          view.setVisibility(View.VISIBLE);
        }
      }
    }
  }

  /**
   * The id variants look up each id in the root view and skip ids with no match, which means every
   * id while the root is not yet inflated.
   */
  protected void gone(@IdRes final int... viewIds) {
    if (viewIds != null && viewIds.length > 0) {
      for (int viewId : viewIds) {
        View view = findViewById(viewId);
        if (view != null) {
          gone(view);
        }
      }
    }
  }

  protected void visible(@IdRes final int... viewIds) {
    if (viewIds != null && viewIds.length > 0) {
      for (int viewId : viewIds) {
        View view = findViewById(viewId);
        if (view != null) {
          visible(view);
        }
      }
    }
  }

  protected void invisible(View... views) {
    if (views != null && views.length > 0) {
      for (View view : views) {
        if (view != null) {
          view.setVisibility(View.INVISIBLE);
        }
      }
    }
  }

  protected void invisible(@IdRes final int... viewIds) {
    if (viewIds != null && viewIds.length > 0) {
      for (int viewId : viewIds) {
        View view = findViewById(viewId);
        if (view != null) {
          invisible(view);
        }
      }
    }
  }

  /**
   * Searches only within the cached root and returns null before onCreateView has inflated it.
   */
  public View findViewById(@IdRes int id) {
    View view = null;
    if (mRootView != null) {
      view = mRootView.findViewById(id);
    }
    return view;
  }


  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only RESULT_OK is handled. Both passport request codes call passPortCallBack when the
    // returned intent carries status true, and a null intent or a false status does nothing.
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case PASSPORT_FRAGMENT:
          if (data == null) return;
          boolean status = data.getBooleanExtra("status", false);
          if (status) passPortCallBack();
          break;
        case PASSPORT_LOGIN_FRAGMENT:
          if (data == null) return;
          boolean login_status = data.getBooleanExtra("status", false);
          if (login_status) passPortCallBack();
          break;
      }
    }

  }

  private void lazyLoad() {
    if (!isPrepared || !isVisible) {
      return;
    } else {
      lazyLoadData();
      // Clearing the flag stops later visibility changes from loading again until the next
      // onViewCreated sets it.
      isPrepared = false;
    }
  }

  @Override
  public void onDestroy() { //P层必须调用
    super.onDestroy();
    // mProxy is still null if the view was never created.
    if (mProxy != null) {
      mProxy.onDestroy();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The proxy's onDestroy runs here when the view goes away and runs again from onDestroy, on
    // the same instance unless a new view was created in between.
    if (mProxy != null) {
      mProxy.onDestroy();
    }
  }

  @Override
  public void onDetach() {
    // Only mActivity is cleared; mContext keeps its last value, which getApplicationContext still
    // uses.
    mActivity = null;
    super.onDetach();
  }
}
