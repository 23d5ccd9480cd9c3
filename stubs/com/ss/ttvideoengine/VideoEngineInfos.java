// Stand-in for the native video engine's info event (com.ss.ttvideoengine): a key naming what happened.
package com.ss.ttvideoengine;

public class VideoEngineInfos {
    private final String key;

    public VideoEngineInfos(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
