/*
 * A lazily created, process-wide singleton around a cached thread pool. addTask hands each
 * runnable to the pool, which reuses an idle thread or starts a new one, with no upper limit.
 */
package com.fenlabex.printertools.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务线程池。任务并行执行：固件升级的发送循环本身是一个任务，它再逐块添加发送任务
 */
public class ThreadPool {
    private static ThreadPool threadPool;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private ThreadPool() {
    }

    /**
     * Synchronizing the method makes concurrent first calls create only one instance.
     */
    public static synchronized ThreadPool getInstantiation() {
        if (threadPool == null) {
            threadPool = new ThreadPool();
        }
        return threadPool;
    }

    public void addTask(Runnable runnable) {
        executor.execute(runnable);
    }
}
