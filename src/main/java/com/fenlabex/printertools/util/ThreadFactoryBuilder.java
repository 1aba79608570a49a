/*
 * Creates threads named with a fixed prefix and a counter that starts at 1.
 */
package com.fenlabex.printertools.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 按名称前缀创建线程，如 "OnlineFirmware-1"
 */
public class ThreadFactoryBuilder implements ThreadFactory {
    private final String name;
    private final AtomicInteger count = new AtomicInteger();

    public ThreadFactoryBuilder(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // The atomic counter keeps the numbers unique even when several threads call newThread at
        // the same time.
        return new Thread(runnable, name + "-" + count.incrementAndGet());
    }
}
