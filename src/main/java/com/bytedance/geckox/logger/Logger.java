/*
 * The sink GeckoLogger writes to: warnings with or without a throwable, info over any objects, and
 * errors.
 */
package com.bytedance.geckox.logger;

/**
 * Where GeckoLogger writes.
 */
public interface Logger {
    void w(String tag, String report);

    void info(String tag, Object... objects);

    void w(String tag, String report, Throwable t);

    void e(String tag, String report, Throwable t);
}
