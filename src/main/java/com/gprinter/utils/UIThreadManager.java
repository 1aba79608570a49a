/*
 * Lets background code hand UI work to the Android main thread.
 */
package com.gprinter.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * UI 线程调度
 */
public class UIThreadManager {

    /**
     * 在 UI 线程执行：已在主线程时立即执行，否则投递到主线程
     *
     * @param runnable 任务
     */
    public static void onUIThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Running inline keeps the task synchronous for main-thread callers; a posted task
            // runs later, after the caller has returned.
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
