// Stand-in for the video engine's source of a play (com.ss.ttvideoengine.mediasource): holds its video id and URL.
package com.ss.ttvideoengine.mediasource;

public class MediaSource {
    public String mVideoId;
    public String mUrl;
    public com.ss.ttvideoengine.Resolution mCurrentResolution;
    public java.util.Map<Integer, String> mCurrentParameter;

    public String getVideoId() {
        return mVideoId;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public com.ss.ttvideoengine.Resolution getCurrentResolution() {
        return mCurrentResolution;
    }

    public java.util.Map<Integer, String> getCurrentParameter() {
        return mCurrentParameter;
    }

    public boolean isVideoModel() {
        return false;
    }

    /** A source given by URL rather than by video id or model. */
    public boolean isDirectUrl() {
        return mUrl != null;
    }

    public boolean isLocalUrl() {
        return mUrl != null && (mUrl.startsWith("/") || mUrl.startsWith("file://"));
    }
}
