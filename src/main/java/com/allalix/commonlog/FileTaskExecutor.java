/*
 * Shared background executor for file work such as queued uploads; execute hands each task to one
 * static thread pool.
 */
package com.allalix.commonlog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Wrapper for {@link ExecutorService}.
 */
public final class FileTaskExecutor {

    private static final int corePoolSize = 1;
    private static final int maxPoolSize = 4;

    private static final FileTaskExecutor instance = new FileTaskExecutor();

    /**
     * The queue is unbounded, so the pool never grows past its single core thread and tasks run
     * one at a time in order. A rejected task is dropped silently.
     */
    private ExecutorService executor = new ThreadPoolExecutor(
            corePoolSize, maxPoolSize,
            0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(),
            new ThreadPoolExecutor.DiscardPolicy());

    private FileTaskExecutor() {

    }

    public static void execute(Runnable task) {
        instance.executor.execute(task);
    }
}
