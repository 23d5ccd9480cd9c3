// Stand-in for the video engine's helpers (com.ss.ttvideoengine); the stand-in has no P2P delivery, so no URL may use it,
// and no hook changes a render type.
package com.ss.ttvideoengine;

public class TTVideoEngineHelper {
    public static boolean isMayUseP2P(String url) {
        return false;
    }

    public static int getRenderTypeHook(int renderType, boolean useTtrSr) {
        return renderType;
    }
}
