package com.bytedance.geckox.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The background threads that updates triggered by an access run on.
 */
public final class ThreadPool {
    private static final ThreadPool INSTANCE = new ThreadPool();
    private final ExecutorService executor = Executors.newFixedThreadPool(2);

    public static ThreadPool inst() {
        return INSTANCE;
    }

    public ExecutorService getExecutor() {
        return executor;
    }
}
