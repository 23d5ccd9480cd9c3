package com.mimenix.lynx.kit.debug.logcat

import android.view.View
import org.json.JSONObject

/** A Gecko package event; it belongs to no page and goes to the shared log. */
data class GeckoLogEvent(
    val name: String,
    override val jsonData: JSONObject?,
    override val timestamp: Long = System.currentTimeMillis(),
    override val level: Int = View.generateViewId(),
) : LogcatEvent(LogcatEventType.GECKO) {
    override val summary: String get() = name

    override fun buildJsonData(): JSONObject? = jsonData
}
