// Stand-in for the video engine's process-wide render settings (com.ss.ttvideoengine).
package com.ss.ttvideoengine;

public class TTVideoEngineConfig {
    public static int setEGLBitDepth = 8;
    public static int enableDepthTestSetting;
}
