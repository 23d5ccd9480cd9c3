// Stand-in for the content-credential SDK's logger: writes to Android's log.
package com.bytedance.ttc2pa.utils

import android.util.Log

object Logger {
    @JvmStatic
    fun e(tag: String, message: String, throwable: Throwable? = null) {
        Log.e(tag, message, throwable)
    }
}
