// Stand-in for the video engine's listener for the end of a data loader cache (com.ss.ttvideoengine).
package com.ss.ttvideoengine;

public interface CacheEndListener {
    void onCacheEnd();
}
