// Stand-in for the vendor APM "ensure" reporter: reports land in the log.
package com.bytedance.services.apm.api

import android.util.Log

/**
 * Each overload here only writes an error log line, appending any context map to the message.
 */
object EnsureManager {
    private const val TAG = "EnsureManager"

    @JvmStatic
    fun ensureNotReachHere(msg: String) {
        Log.e(TAG, msg)
    }

    @JvmStatic
    fun ensureNotReachHere(msg: String, context: Map<String, String>?) {
        Log.e(TAG, "$msg $context")
    }

    @JvmStatic
    fun ensureNotReachHere(throwable: Throwable) {
        Log.e(TAG, throwable.message, throwable)
    }

    @JvmStatic
    fun ensureNotReachHere(throwable: Throwable, msg: String) {
        Log.e(TAG, msg, throwable)
    }

    @JvmStatic
    fun ensureNotReachHere(throwable: Throwable, msg: String, context: Map<String, String>?) {
        Log.e(TAG, "$msg $context", throwable)
    }
}
