// Stand-in for the AnimaX animation engine (com.lynx.animax): its log, to Logcat.
package com.lynx.animax.util;

import android.util.Log;

public class AnimaXLog {
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
