// Stand-in for the native video engine's playback-event listener (com.ss.ttvideoengine).
package com.ss.ttvideoengine.log;

public interface VideoEventListener {
    void onEvent();
    void onEventV2(String event);
}
