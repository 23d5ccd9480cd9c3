// Stand-in for the texture renderer's effect request (com.ss.texturerender.effect): holds what is set on it.
package com.ss.texturerender.effect;

import java.util.HashMap;
import java.util.Map;

public class EffectConfig {
    public final Map<Integer, Integer> mEffectOpen = new HashMap<>();
    public int mEGLBitDepth;
    public int mEnableDepthTestSetting;

    public void setEffectOpen(int type, int open) {
        mEffectOpen.put(type, open);
    }

    public void setEGLBitDepth(int bitDepth) {
        mEGLBitDepth = bitDepth;
    }

    public void setEnableDepthTestSetting(int enable) {
        mEnableDepthTestSetting = enable;
    }
}
