// Stand-in for the video engine's thread helpers (com.ss.ttvideoengine.utils); the stand-in's engine runs on the main looper.
package com.ss.ttvideoengine.utils;

import android.os.Looper;

public class TTHelper {
    public static Looper getLooper() {
        return Looper.getMainLooper();
    }
}
