// Stand-in for the video engine's subtitle info adapter (com.ss.ttvideoengine.subtitle): holds the cached subtitle size.
package com.ss.ttvideoengine.subtitle;

public class BaseSubInfoAdapter {
    public long mCacheSize;

    public void setCacheSize(long size) {
        mCacheSize = size;
    }
}
