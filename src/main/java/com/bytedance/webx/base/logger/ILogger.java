package com.bytedance.webx.base.logger;

/**
 * Takes WLog's output in place of android.util.Log when set as WLog.logger.
 */
public interface ILogger {
    void d(String tag, String msg);

    void i(String tag, String msg);

    void e(String tag, String msg);

    void e(String tag, String msg, Throwable tr);
}
