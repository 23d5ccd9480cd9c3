// Stand-in for the video engine's utilities (com.ss.ttvideoengine.utils).
package com.ss.ttvideoengine.utils;

public class TTVideoEngineUtils {
    public static boolean isFlagOn(long flags, long flag) {
        return (flags & flag) != 0;
    }
}
