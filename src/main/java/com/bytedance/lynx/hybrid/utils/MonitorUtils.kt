package com.bytedance.lynx.hybrid.utils

import android.util.Log
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

/** Times and custom events of containers, by container id. */
class MonitorUtils {
    private val timings = ConcurrentHashMap<String, MutableMap<String, Long>>()

    /** Records a point in time of a container. */
    fun recordTiming(containerId: String, key: String, time: Long) {
        timings.getOrPut(containerId) { ConcurrentHashMap() }[key] = time
    }

    fun timing(containerId: String): Map<String, Long> = timings[containerId].orEmpty()

    /** Reports a custom event of a container. */
    fun reportCustomEvent(event: String, containerId: String?, category: JSONObject?, extra: JSONObject?) {
        Log.i("MonitorUtils", "$event [$containerId] ${category ?: ""} ${extra ?: ""}")
    }

    companion object {
        @JvmField
        val instance = MonitorUtils()
    }
}
