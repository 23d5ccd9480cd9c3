package com.bytedance.android.latch.internal.defaultImpl

import android.util.Log
import com.bytedance.android.latch.LatchOptions

/** The monitor used when the options name none: timings and events go to the log. */
class DefaultMonitor private constructor() : LatchOptions.Monitor {

    override fun reportTiming(scene: String, code: Int, duration: Long) {
        Log.i(TAG, "timing $scene code=$code duration=$duration")
    }

    override fun reportEvent(scene: String, code: Int, message: String, extras: Map<String, Any?>) {
        Log.i(TAG, "event $scene code=$code $message $extras")
    }

    companion object {
        private const val TAG = "Latch"

        val instance = DefaultMonitor()
    }
}
