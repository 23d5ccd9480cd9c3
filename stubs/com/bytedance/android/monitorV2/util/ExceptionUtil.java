// Stand-in for the hybrid monitor SDK's exception sink (SDK not available here): logs and goes on.
package com.bytedance.android.monitorV2.util;

import android.util.Log;

public class ExceptionUtil {
    public static void handleException(Throwable t) {
        Log.w("HybridMonitor", "handled exception", t);
    }
}
