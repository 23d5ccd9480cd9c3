/*
 * Handles per-item preload callbacks from the video engine: null info is ignored, and only a
 * success key produces a debug log entry.
 */
package com.mimenix.libmedia

import com.bytedance.dreamina.utils.log.BLog
import com.ss.ttvideoengine.IPreLoaderItemCallBackListener
import com.ss.ttvideoengine.PreLoaderItemCallBackInfo

class AddTaskPreloadListener : IPreLoaderItemCallBackListener {
    override fun preloadItemInfo(info: PreLoaderItemCallBackInfo?) {
        if (info == null) return
        if (info.getKey() == PreLoaderItemCallBackInfo.KEY_SUCCEED) {
            BLog.debug("VideoPreloadManager", "preload video model success")
        } else if (info.getKey() == PreLoaderItemCallBackInfo.KEY_FAILED) {
        }
    }
}
