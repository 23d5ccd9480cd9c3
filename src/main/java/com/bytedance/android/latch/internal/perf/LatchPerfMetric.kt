package com.bytedance.android.latch.internal.perf

import org.json.JSONObject

/** A process's timeline as reported: its category (stage), metrics (ms since the start) and bridge calls. */
class LatchPerfMetric(private val category: JSONObject, private val metric: JSONObject, private val extra: JSONObject) {
    fun category(): JSONObject = category

    fun extra(): JSONObject = extra

    fun metric(): JSONObject = metric
}
