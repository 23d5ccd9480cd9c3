// Stand-in for the monitor SDK's logger: messages go to the Android log.
package com.bytedance.android.monitorV2.logger

import android.util.Log

object MonitorLog {
    fun error(tag: String, msg: String, tr: Throwable? = null) {
        Log.e(tag, msg, tr)
    }

    fun warn(tag: String, msg: String) {
        Log.w(tag, msg)
    }

    fun info(tag: String, msg: String) {
        Log.i(tag, msg)
    }
}
