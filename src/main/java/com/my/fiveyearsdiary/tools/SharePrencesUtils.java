/*
 * Keeps app settings and login data in one SharedPreferences file named by NAME, behind a
 * singleton built from the application context. The string constants are the keys callers pass to
 * the getters and setters. Each setter writes with commit, so the value is on disk when the method
 * returns. Getters fall back to an empty string, 0 or false when a key is absent.
 */
package com.my.fiveyearsdiary.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.my.fiveyearsdiary.MyAppaction;

public class SharePrencesUtils {
    public static final String USERID = "userId";
    public static final String USERNAME = "Username";
    public static final String NICKNAME = "nickName";
    public static final String SESSIONTOKEN = "sessionToken";
    public static final String EMAIL = "email";
    public static final String NAME = "fiveyearsdiary";
    public static final String ISVIP = "isVip";
    public static final String SEX = "sex";
    private static SharePrencesUtils mInstance;
    public static final String KEY_SELECT_SEARCH = "key_select_search";

    public static SharePrencesUtils getInstance() {
        Context context = MyAppaction.getAppContext();
        // The instance is created on first use and reused afterwards, so every caller shares one
        // SharedPreferences object.
        if (mInstance == null) {
            mInstance = new SharePrencesUtils(context);
        }
        return mInstance;
    }

    private SharedPreferences sp;

    private SharePrencesUtils(Context context) {
        sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
    }

    /**
     * The passed context is ignored; the instance is always built from
     * MyAppaction.getAppContext().
     */
    public static SharePrencesUtils getInstance(Context mContext) {
        return SharePrencesUtils.getInstance();
    }

    public void setValue(String key, String value) {
        Editor editor = this.sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public String getValue(String key) {
        return this.sp.getString(key, "");
    }

    public int getIntValue(String key) {
        return this.sp.getInt(key, 0);
    }

    /**
     * Returns a boxed Boolean, but never null, because the default for a missing key is false.
     */
    public Boolean getBooleanValue(String key) {
        return this.sp.getBoolean(key, false);
    }

    public void setBooleanValue(String key, boolean value) {
        Editor editor = this.sp.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public void setIntValue(String key, int value) {
        Editor editor = this.sp.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Removing a missing key changes nothing, and getValue then returns the empty string again.
     */
    public void remove(String key){
        sp.edit().remove(key).commit();
    }

}
