// Stand-in for the video engine's worker pool (com.ss.ttvideoengine.utils): tasks run on a cached thread pool.
package com.ss.ttvideoengine.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EngineThreadPool {
    private static final ExecutorService sPool = Executors.newCachedThreadPool();

    public static void addExecuteTask(Runnable task) {
        sPool.execute(task);
    }
}
