// Stand-in for the device-register SDK (bdinstall): its logger, writing to android.util.Log.
package com.bytedance.bdinstall;

import android.util.Log;

public final class DrLog {
    private static final String TAG = "bdinstall";
    private DrLog() {}

    public static boolean isDebugEnabled() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void error(String msg, Throwable tr) {
        Log.e(TAG, msg, tr);
    }

    public static void logException(Throwable tr) {
        Log.e(TAG, "", tr);
    }
}
