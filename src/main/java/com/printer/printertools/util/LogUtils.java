/*
 * Wraps android.util.Log at error, info and debug levels behind a single static switch. The
 * one-argument forms use the "PrinterTools" tag. Nothing is logged until init(true) is called.
 */
package com.printer.printertools.util;

import android.util.Log;

/**
 * 日志封装：只在工厂模式下输出（init 传入 SettingParam.isFactoryMode()）
 */
public class LogUtils {
    private static final String TAG = "PrinterTools";
    /**
     * Off by default, so every call made before init is dropped.
     */
    private static boolean enable = false;

    public static void init(boolean enable) {
        LogUtils.enable = enable;
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    /**
     * msg 可以是任何值（有调用方传 int）
     */
    public static void e(String tag, Object msg) {
        // String.valueOf: android.util.Log rejects a null message.
        if (enable) Log.e(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (enable) Log.i(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    /**
     * String.valueOf turns a null message into "null" instead of passing null to Log.
     */
    public static void d(String tag, String msg) {
        if (enable) Log.d(tag, String.valueOf(msg));
    }
}
