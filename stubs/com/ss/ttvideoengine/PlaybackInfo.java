// Stand-in for the video engine's playback state record (com.ss.ttvideoengine): plain fields that the engine sets and its components read.
package com.ss.ttvideoengine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlaybackInfo {
    public String mTraceId;
    public long mDuration;
    public int mState;
    public int mLoadState;
    public final Map<String, Object> mMediaInfoMap = new HashMap<>();
    public final List<String> mFileHashs = new ArrayList<>();
    public boolean mIsPlayComplete;
    public boolean mErrorEnd;
    public long mVVTime;
    public long mPlayStartTimeForMDL;
    public int mHijackRetryCount;
    public boolean mRetryEnableHttps;
    public boolean mHasFirstFrameShown;
    public boolean mSeeking;
    public long mBufferingStartT;
    public boolean mFirstURL;
    public final URLInfo mURLInfo = new URLInfo();
    public boolean mShouldPlay;
    public boolean mShouldStop;
    public boolean mStarted;
    public boolean mPlayerFirstFrame;
    public boolean mDecodedVideoFirstFrame;
    public boolean mTexNotifyFirstFrame;
    public float mContainerFPS;
    public int mHardwareDecodeEnablePlayer2;
    public int mVideoCodecType;
    public int mVC2DynamicControl;
    public boolean mUseSRTexture;
    public int mTextureSrOpen;

    /** The URL being played. */
    public static class URLInfo {
        private String mHostURL;

        public String getCurrentURL() {
            return mHostURL;
        }

        public void setHostURL(String url) {
            mHostURL = url;
        }
    }
}
