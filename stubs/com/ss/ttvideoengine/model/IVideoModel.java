// Stand-in for the native video engine's video model (com.ss.ttvideoengine).
package com.ss.ttvideoengine.model;

public interface IVideoModel {
    enum Format {
        DASH,
        MP4
    }

    boolean hasFormat(Format format);

    boolean getVideoRefBool(int key);

    int getVideoRefInt(int key);

    java.util.List<VideoInfo> getVideoInfoList();
}
