// Stand-in for the video engine's source of a play given by a video model (com.ss.ttvideoengine.mediasource): holds the model
// and the data loader keys of its dash streams by kind ("video", "audio").
package com.ss.ttvideoengine.mediasource;

import com.ss.ttvideoengine.model.IVideoModel;
import com.ss.ttvideoengine.model.VideoInfo;
import java.util.HashMap;
import java.util.Map;

public class VideoModelMediaSource extends MediaSource {
    public IVideoModel mVideoModel;
    public VideoInfo mCurrentVideoInfo;
    private final Map<String, String> mBashDashDefaultMDLKeys = new HashMap<>();

    @Override
    public boolean isVideoModel() {
        return true;
    }

    public Map<String, String> getBashDashDefaultMDLKeys() {
        return mBashDashDefaultMDLKeys;
    }

    public VideoInfo getCurrentVideoInfo() {
        return mCurrentVideoInfo;
    }
}
