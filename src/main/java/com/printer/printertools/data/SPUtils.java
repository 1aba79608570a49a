package com.printer.printertools.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.printer.mvvm.base.App;

/**
 * SharedPreferences 文本读写（文件 printer_tools），经 App.getContext() 取得
 */
public class SPUtils {
    private static final String FILE_NAME = "printer_tools";
    private static SPUtils instance;

    private SPUtils() {
    }

    public static synchronized SPUtils getInstance() {
        if (instance == null) {
            instance = new SPUtils();
        }
        return instance;
    }

    private SharedPreferences preferences() {
        // Looked up on each call, so a new application context (e.g. a new test) gets its own file.
        return App.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 同步写入（commit）
     */
    public void putRealTime(String key, String value) {
        preferences().edit().putString(key, value).commit();
    }

    /**
     * 异步写入（apply）
     */
    public void put(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    /**
     * 没有保存时为 ""
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String def) {
        return preferences().getString(key, def);
    }
}
