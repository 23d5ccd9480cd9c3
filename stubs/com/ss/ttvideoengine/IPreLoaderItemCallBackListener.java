// Stand-in for the native video engine's preload callback (com.ss.ttvideoengine).
package com.ss.ttvideoengine;

public interface IPreLoaderItemCallBackListener {
    void preloadItemInfo(PreLoaderItemCallBackInfo info);
}
