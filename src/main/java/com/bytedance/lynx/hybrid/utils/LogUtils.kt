/*
 * Writes a tagged message to the Android log at a LogLevel.
 */
package com.bytedance.lynx.hybrid.utils

import android.util.Log

object LogUtils {
    fun printLog(msg: String, level: LogLevel, tag: String) {
        when (level) {
            LogLevel.E -> Log.e(tag, msg)
        }
    }
}
