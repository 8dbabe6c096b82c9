/*
 * Creates a fixed-size thread pool whose threads are named after the given prefix.
 */
package com.cn21.ecloud.yj.util.thread;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorFactory {
    public static ExecutorService newThreadPool(int nThreads, String name) {
        // Threads are numbered from 0, so the name "upload" gives "upload-pool-0".
        ThreadFactory factory = new ThreadFactoryBuilder().setNameFormat(name + "-pool-%d").build();
        // Core and max sizes are equal and the queue has no bound, so at most nThreads tasks run
        // at once and the rest wait.
        return new ThreadPoolExecutor(nThreads, nThreads,
                0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<>(),
                factory);
    }
}
