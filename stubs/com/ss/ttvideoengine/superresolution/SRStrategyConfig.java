// Stand-in for the video engine's super-resolution strategy settings (com.ss.ttvideoengine.superresolution): holds what is set.
package com.ss.ttvideoengine.superresolution;

import java.util.HashMap;
import java.util.Map;

public class SRStrategyConfig {
    public final Map<Integer, Object> mValues = new HashMap<>();
    public int mStrategyType;
    public boolean mIsSpeed;
    public boolean mResolutionChanged;
    public int mMaxWidth;
    public int mMaxHeight;
    public int mCurrentVideoFormatType;
    public int mCurrentDuration;
    public boolean mIsHdr;

    public static SRStrategyConfig newConfig() {
        return new SRStrategyConfig();
    }

    public Object getValue(int key, Object defaultValue) {
        return mValues.containsKey(key) ? mValues.get(key) : defaultValue;
    }

    public void setStrategyType(int type) {
        mStrategyType = type;
    }

    public void setIsSpeed(boolean isSpeed) {
        mIsSpeed = isSpeed;
    }

    public void resolutionChanged(boolean changed) {
        mResolutionChanged = changed;
    }

    public void setMaxWidth(int width) {
        mMaxWidth = width;
    }

    public void setMaxHeight(int height) {
        mMaxHeight = height;
    }

    public void setCurrentVideoFormatType(int type) {
        mCurrentVideoFormatType = type;
    }

    public void setCurrentDuration(int duration) {
        mCurrentDuration = duration;
    }

    public void setIsHdr(boolean isHdr) {
        mIsHdr = isHdr;
    }
}
