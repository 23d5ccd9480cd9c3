/*
 * Static logging entry points that forward each call to the current Logger.
 */
package com.bytedance.geckox.logger;

/**
 * The SDK's log, written through DefaultLogger unless another Logger is set.
 */
public final class GeckoLogger {
    /**
     * Volatile, so a Logger swapped in on one thread is seen by callers on other threads.
     */
    public static volatile Logger logger = new DefaultLogger();

    private GeckoLogger() {
    }

    public static void debug(String tag, Object... objects) {
        // Debug output goes to the logger's info method.
        logger.info(tag, objects);
    }

    public static void warn(String tag, String msg) {
        logger.w(tag, msg);
    }

    public static void warn(String tag, String msg, Throwable t) {
        logger.w(tag, msg, t);
    }

    public static void error(String tag, String msg, Throwable t) {
        logger.e(tag, msg, t);
    }
}
