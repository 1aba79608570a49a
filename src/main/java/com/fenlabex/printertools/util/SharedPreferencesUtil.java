/*
 * Wraps one private preferences file, opened by name through getInstantiation. Each getter returns
 * the stored value or the given default. Each put writes one key and saves it with apply.
 */
package com.fenlabex.printertools.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 一个设置文件的读写。注意参数顺序与调用方一致：getInt/putInt/getString/putString 值（或默认值）在前，
 * putBoolean 键在前
 */
public class SharedPreferencesUtil {
    private final SharedPreferences sp;

    /**
     * The constructor is private, so instances come only from getInstantiation.
     */
    private SharedPreferencesUtil(SharedPreferences sp) {
        this.sp = sp;
    }

    public static SharedPreferencesUtil getInstantiation(Context context, String fileName) {
        // MODE_PRIVATE restricts the file to this app.
        return new SharedPreferencesUtil(context.getSharedPreferences(fileName, Context.MODE_PRIVATE));
    }

    public int getInt(int defValue, String key) {
        return sp.getInt(key, defValue);
    }

    public void putInt(int value, String key) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getInt straight after this call already sees the new value.
        sp.edit().putInt(key, value).apply();
    }

    public String getString(String defValue, String key) {
        return sp.getString(key, defValue);
    }

    public void putString(String value, String key) {
        sp.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
