package com.my.fiveyearsdiary;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application. It keeps its context for code that has none at hand, such as
 * SharePrencesUtils.
 */
public class MyAppaction extends Application {
    private static Context mAppContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mAppContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return mAppContext;
    }
}
