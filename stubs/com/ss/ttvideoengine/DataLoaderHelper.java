// Stand-in for the native video engine's data loader records (com.ss.ttvideoengine): cache and progress values of a preload task.
package com.ss.ttvideoengine;

import java.util.List;

public class DataLoaderHelper {
    public static class DataLoaderCacheInfo {
        public String mKey;
        public long mMediaSize;
        public long mCacheSizeFromZero;
        public String mLocalFilePath;
        public Object mError;
        boolean mFinished;

        /** Whether the preload task of this entry has ended. */
        public boolean finished() {
            return mFinished;
        }
    }

    public static class DataLoaderTaskLoadProgress {
        public String mVideoId;
        public List<DataLoaderCacheInfo> mCacheInfos;
        public long totalCacheSize;
    }

    public static class DataLoaderTaskProgressInfo {
        public String mKey;
        public int mTaskType;
    }
}
