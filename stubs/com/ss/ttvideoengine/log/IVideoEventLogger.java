// Stand-in for the video engine's playback event logger (com.ss.ttvideoengine.log); the engine supplies it, the stand-in collects no events.
package com.ss.ttvideoengine.log;

public interface IVideoEventLogger {
    enum MdlInitializeState { InitializeError }

    enum MdlInvalidCode { StateError }

    void setIntOption(int key, int value);
    void setLongOption(int key, long value);
    void setStringOption(int key, String value);
    void setDashAudioCacheSize(long size);
    void setDashVideoCacheSize(long size);
    void setVideoCacheSize(long size);
    void setSubtitleCacheSize(long size);
    void setSubtitleIsRealtimeTranslated(boolean realtime);
    long getMovieStalledType();
    void setHijackCode(int code);
    void setEnableMDL(int enable);
    void setProxyUrl(String url);
    void setFloatOption(int key, float value);
    void setEffect(android.os.Bundle effect);
    void setEnableBmfSr(int enable);
    void setSrAlgorithm(int algorithm);
    void setSrScaleType(int scaleType);
    void setSRStrategyInfo(com.ss.ttvideoengine.superresolution.SRStrategy strategy);
    void setTextureRenderError(String error);
    void useTextureRender(int use);
}
