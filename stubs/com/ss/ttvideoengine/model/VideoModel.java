// Stand-in for the native video engine's fetched video model (com.ss.ttvideoengine); the stand-in plays direct URLs only, so a model holds no streams.
package com.ss.ttvideoengine.model;

public class VideoModel implements IVideoModel {
    @Override
    public boolean hasFormat(Format format) {
        return false;
    }

    @Override
    public boolean getVideoRefBool(int key) {
        return false;
    }

    @Override
    public int getVideoRefInt(int key) {
        return 0;
    }

    @Override
    public java.util.List<VideoInfo> getVideoInfoList() {
        return null;
    }
}
