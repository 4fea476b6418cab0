package com.lanrenia.common.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadUtils {

    private static final AtomicInteger COUNT = new AtomicInteger();
    /** Worker threads are made on demand, reused, and do not keep the process alive. */
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "ThreadUtils-" + COUNT.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Runs the task on a worker thread.
     */
    public static void runOnBackThread(Runnable runnable) {
        BACKGROUND.execute(runnable);
    }
}
