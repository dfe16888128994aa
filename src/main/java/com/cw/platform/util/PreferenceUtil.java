package com.cw.platform.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The platform's preference store: isSave, username, password, appserver_id, login_type and the
 * saved third-party authorizations.
 */
public class PreferenceUtil {

    private final SharedPreferences sp;

    private PreferenceUtil(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("cw_platform", Context.MODE_PRIVATE);
    }

    /** A view of the app's one "cw_platform" preference file. */
    public static PreferenceUtil getInstance(Context context) {
        return new PreferenceUtil(context);
    }

    public boolean hasKey(String key) {
        return sp.contains(key);
    }

    public void saveString(String key, String value) {
        sp.edit().putString(key, value).commit();
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void saveBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }
}
