// Stand-in for the video engine's playback quality helper (com.ss.ttvideoengine.utils): holds the super-resolution state set on it.
package com.ss.ttvideoengine.utils;

public class VodQualityHelper {
    public boolean mSROpen;
    public SRParam mSRParam;

    public void setSROpen(boolean open) {
        mSROpen = open;
    }

    public void setSRParam(SRParam param) {
        mSRParam = param;
    }

    public static class SRParam {
        public int algorithm;
        public int scaleType;
        public int srMaxWidth;
        public int srMaxHeight;

        public static class Builder {
            private final SRParam mParam = new SRParam();

            public Builder algorithm(int algorithm) {
                mParam.algorithm = algorithm;
                return this;
            }

            public Builder scaleType(int scaleType) {
                mParam.scaleType = scaleType;
                return this;
            }

            public Builder srMaxWidth(int width) {
                mParam.srMaxWidth = width;
                return this;
            }

            public Builder srMaxHeight(int height) {
                mParam.srMaxHeight = height;
                return this;
            }

            public SRParam build() {
                return mParam;
            }
        }
    }
}
