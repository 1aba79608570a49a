/*
 * Lazily creates one process-wide instance that owns a single-thread executor, so tasks added
 * through addSerialTask run one at a time in submission order.
 */
package com.printer.printertools.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 单线程、按提交顺序执行的任务队列（设置指令逐条发送）
 */
public class ThreadPool {
    private static ThreadPool instance;
    /**
     * No method here shuts this executor down, so it keeps accepting tasks for the life of the
     * process.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private ThreadPool() {
    }

    public static synchronized ThreadPool getInstantiation() {
        if (instance == null) {
            instance = new ThreadPool();
        }
        return instance;
    }

    public void addSerialTask(Runnable runnable) {
        executor.execute(runnable);
    }
}
