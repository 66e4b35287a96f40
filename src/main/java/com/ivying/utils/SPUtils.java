/*
 * A singleton over one SharedPreferences file, looked up through the application context on every
 * call, so any screen can use it once MyApplication holds a context.
 */
package com.ivying.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.bx.food.common.MyApplication;

/**
 * The app's stored strings (token, business, initdialog). They live in the preference file
 * "spUtils", the file PictureSelector's com.luck.picture.lib.tools.SPUtils reads by default, so a
 * value put here is also seen there (ShopFragment reads the token through that class).
 */
public class SPUtils {

    private static final String FILE_NAME = "spUtils";

    /**
     * Built eagerly; it keeps no state of its own, because every call looks the file up afresh.
     */
    private static final SPUtils INSTANCE = new SPUtils();

    private SPUtils() {
    }

    public static SPUtils getInstance() {
        return INSTANCE;
    }

    /**
     * The stored value, or "" when the key was never put.
     */
    public String getString(String key) {
        return prefs().getString(key, "");
    }

    public void put(String key, String value) {
        // apply writes to disk in the background, while the in-memory value is seen by getString
        // at once.
        prefs().edit().putString(key, value).apply();
    }

    private static SharedPreferences prefs() {
        return MyApplication.getAppContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
