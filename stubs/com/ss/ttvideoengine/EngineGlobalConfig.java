// Stand-in for the video engine's process-wide settings (com.ss.ttvideoengine): one instance holding the values set on it.
package com.ss.ttvideoengine;

public class EngineGlobalConfig {
    private static final EngineGlobalConfig sInstance = new EngineGlobalConfig();

    public int mPcdnAuto;
    public long mEngineOptimizeFlag;
    public int mEnableBmf;

    public static EngineGlobalConfig getInstance() {
        return sInstance;
    }

    public int getPcdnAuto() {
        return mPcdnAuto;
    }

    public long getEngineOptimizeFlag() {
        return mEngineOptimizeFlag;
    }

    public int getEnableBmf() {
        return mEnableBmf;
    }
}
