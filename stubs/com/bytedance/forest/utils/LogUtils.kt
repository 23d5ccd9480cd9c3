// Stand-in for the Forest loader's logger: writes to the Android log.
package com.bytedance.forest.utils

import android.util.Log

object LogUtils {
    private const val TAG = "Forest"

    fun d(tag: String = TAG, msg: String) {
        Log.d(tag, msg)
    }

    fun i(tag: String = TAG, msg: String, noProp: Boolean = false) {
        Log.i(tag, msg)
    }

    fun e(tag: String = TAG, msg: String) {
        Log.e(tag, msg)
    }
}
