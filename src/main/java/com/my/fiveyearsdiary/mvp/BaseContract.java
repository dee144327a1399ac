/*
 * Declares the MVP contract: a marker view interface, and the presenter lifecycle that a host
 * drives through creation, state saving, attaching a view from an activity or fragment, detaching
 * and destruction.
 */
package com.my.fiveyearsdiary.mvp;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

public interface BaseContract {


    public interface BaseView{
    }


    interface BasePresenter<V> {

  void onCreatePresenter(@Nullable Bundle savedInstanceState);

  void onDestroyPresenter();

  void onDestroyViewPresenter();

  void onSaveInstanceState(Bundle outState);

  void attachViewActivity(V view, Context context);


  void attachViewFragment(V view, Context context);

  void detachView();
 }
}
