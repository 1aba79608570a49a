/*
 * A lazily created singleton wraps a cached thread pool, in which each task runs at once on an
 * idle or new thread. stopThreadPool shuts this manager's pool down and detaches the instance, so
 * the next getInstance builds a fresh one.
 */
package com.printer.printertools.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 通用后台线程池。stopThreadPool 停止当前线程池（中断正在执行的任务），
 * 之后 getInstance 会交出一个新的可用线程池
 */
public class ThreadPoolManager {
    private static ThreadPoolManager instance;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private ThreadPoolManager() {
    }

    public static synchronized ThreadPoolManager getInstance() {
        if (instance == null) {
            instance = new ThreadPoolManager();
        }
        return instance;
    }

    public void addTask(Runnable runnable) {
        executor.execute(runnable);
    }

    public void stopThreadPool() {
        executor.shutdownNow();
        // A caller still holding this stopped manager gets RejectedExecutionException from
        // addTask, because a shut-down executor refuses new tasks.
        synchronized (ThreadPoolManager.class) {
            // Clears the instance only if it is still this one, so stopping a stale manager never
            // drops a newer pool.
            if (instance == this) {
                instance = null;
            }
        }
    }
}
