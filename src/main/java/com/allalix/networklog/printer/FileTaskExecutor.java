/*
 * Hands file jobs such as UploadTask to one pool created when the class loads.
 */
package com.allalix.networklog.printer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs file tasks on a shared thread pool.
 */
public final class FileTaskExecutor {

    private final static int CORE_POOL_SIZE = 1;
    private final static int MAX_POOL_SIZE = 4;

    private final static FileTaskExecutor INSTANCE = new FileTaskExecutor();
    private ExecutorService executor = null;

    private FileTaskExecutor() {
        // With an unbounded queue the pool never grows beyond its single core thread, so tasks run
        // one at a time in submission order; a rejected task is dropped without an exception.
        executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadPoolExecutor.DiscardPolicy());
    }

    public static void execute(Runnable task) {
        INSTANCE.executor.execute(task);
    }

}
