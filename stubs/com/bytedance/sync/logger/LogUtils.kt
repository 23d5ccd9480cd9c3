// Stand-in for the sync SDK's logger.
package com.bytedance.sync.logger

import android.util.Log

object LogUtils {
    @JvmStatic
    fun e(message: String) {
        Log.e("SyncSDK", message)
    }
}
