/*
 * Sends log calls to ALog and falls back to android.util.Log whenever the ALog call throws.
 */
package com.bytedance.geckox.logger;

import com.bytedance.geckox.gson.GsonUtil;
import com.ss.android.agilelogger.ALog;

public class DefaultLogger implements Logger {
    @Override
    public void w(String tag, String report) {
        // A null report becomes an empty string, so both loggers always get a non-null message.
        if (report == null) {
            report = "";
        }
        try {
            ALog.w(tag, report);
        } catch (Throwable t) {
            android.util.Log.w(tag, report);
        }
    }

    @Override
    public void info(String tag, Object... objects) {
        // A null varargs array logs the literal "null" at debug level and never reaches ALog.
        if (objects == null) {
            android.util.Log.d(tag, "null");
            return;
        }
        try {
            // A single String is logged as it is; any other arguments are written as a JSON array
            // by the shared Gson, so info(tag, 1, "a") logs [1,"a"].
            if (objects.length == 1 && objects[0] instanceof String) {
                ALog.i(tag, (String) objects[0]);
            } else {
                ALog.i(tag, GsonUtil.getInstance().getGson().toJson(objects));
            }
        } catch (Throwable t) {
            // The fallback uses debug level, not info, with the same message choice.
            if (objects.length == 1 && objects[0] instanceof String) {
                android.util.Log.d(tag, (String) objects[0]);
            } else {
                android.util.Log.d(tag, GsonUtil.getInstance().getGson().toJson(objects));
            }
        }
    }

    @Override
    public void w(String tag, String report, Throwable t) {
        // Unlike the other methods, this overload writes straight to android.util.Log.
        android.util.Log.w(tag, report, t);
    }

    @Override
    public void e(String tag, String report, Throwable t) {
        try {
            ALog.e(tag, report, t);
        } catch (Throwable throwable) {
            android.util.Log.e(tag, report, t);
        }
    }
}
