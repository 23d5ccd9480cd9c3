/*
 * Sends debug, info and error log lines to a pluggable ILogger when one is set, and to
 * android.util.Log when none is. Every method normalizes its tag first, so all output shares the
 * webx prefix.
 */
package com.bytedance.webx.base.logger;

import android.text.TextUtils;
import android.util.Log;

/**
 * 这里处理对外输出的相关日志逻辑；
 */

public class WLog {

    /**
     * Null until assigned; each method reads it once into a local and then uses that single value
     * for both the null check and the call.
     */
    public static ILogger logger = null;

    /**
     * A null or empty tag becomes "webx", "net" becomes "webx_net", and "webx_net" stays as it is,
     * so normalizing twice adds nothing.
     */
    public static String normalizeTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            tag = "webx";
        } else if (!tag.startsWith("webx_")) {
            tag = "webx_" + tag;
        }
        return tag;
    }

    public static void debug(String tag, String msg) {
        tag = normalizeTag(tag);
        ILogger logger = WLog.logger;
        if (logger != null) {
            logger.d(tag, msg);
        } else {
            Log.d(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        tag = normalizeTag(tag);
        ILogger logger = WLog.logger;
        if (logger != null) {
            logger.e(tag, msg);
        } else {
            Log.e(tag, msg);
        }
    }

    public static void info(String tag, String info) {
        tag = normalizeTag(tag);
        ILogger logger = WLog.logger;
        if (logger != null) {
            logger.i(tag, info);
        } else {
            Log.i(tag, info);
        }
    }

    public static void errorWithThrowable(String tag, String msg, Throwable tr) {
        tag = normalizeTag(tag);
        ILogger logger = WLog.logger;
        if (logger != null) {
            logger.e(tag, msg, tr);
        } else {
            Log.e(tag, msg, tr);
        }
    }

}
