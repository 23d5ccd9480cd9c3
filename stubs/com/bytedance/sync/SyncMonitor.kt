// Stand-in for the sync SDK's SyncMonitor: logs the exceptions the SDK reports.
package com.bytedance.sync

import android.util.Log

object SyncMonitor {
    @JvmStatic
    fun monitorException(throwable: Throwable, message: String) {
        Log.e("SyncSDK", message, throwable)
    }
}
