/*
 * Runs tasks on one shared cached thread pool that creates threads on demand and reuses idle ones,
 * so tasks may run in parallel and in any order.
 */
package com.gprinter.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程调度
 */
public class ThreadScheduler {

    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    /**
     * 在线程池中执行
     *
     * @param runnable 任务
     */
    public static void onThreadPool(Runnable runnable) {
        POOL.execute(runnable);
    }
}
