/*
 * Posts the runnable to the main looper's queue, so it runs later even when the caller is already
 * on the main thread.
 */
package com.printer.printertools.manager;

import android.os.Handler;
import android.os.Looper;

/**
 * 切换到主线程执行
 */
public class UIThreadManager {

    public static void onUIThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
