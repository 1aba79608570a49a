/*
 * Sends error, info and debug messages to the Android log under one fixed tag.
 */
package com.fenlabex.printertools.util;

import android.util.Log;

/**
 * 日志
 */
public class LogUtil {
    private static final String TAG = "PrinterTools";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
