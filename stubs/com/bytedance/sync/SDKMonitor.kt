// Stand-in for the sync SDK's SDKMonitor (the sync SDK is not served by any registry): logs the
// failures the SDK reports as "should not happen".
package com.bytedance.sync

import android.util.Log

class SDKMonitor private constructor() {

    fun ensureNotReachHere(throwable: Throwable, message: String?) {
        Log.e("SyncSDK", message ?: throwable.toString(), throwable)
    }

    companion object {
        private val instance = SDKMonitor()

        @JvmStatic
        fun getInstance(): SDKMonitor = instance
    }
}
