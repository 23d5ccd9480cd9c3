// Stand-in for the native video engine's preload result (com.ss.ttvideoengine): key 2 is success, 3 is failure.
package com.ss.ttvideoengine;

public class PreLoaderItemCallBackInfo {
    public static final int KEY_SUCCEED = 2;
    public static final int KEY_FAILED = 3;
    private final int key;
    public DataLoaderHelper.DataLoaderTaskProgressInfo preloadDataInfo;

    public PreLoaderItemCallBackInfo(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }
}
