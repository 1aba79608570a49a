/*
 * Thin wrappers that forward a tag and message to android.util.Log; the boolean overload logs the
 * text true or false.
 */
package com.gprinter.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtils {

    /**
     * 错误日志
     */
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * 错误日志（布尔结果）
     */
    public static void e(String tag, boolean msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * 调试日志
     */
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
