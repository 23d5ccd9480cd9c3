package com.mimenix.lynx.kit.debug.logcat

import android.view.View
import org.json.JSONObject

/** A message sent to a page: a page event, a notification, or a global notification. */
data class MessageLogEvent(
    override val containerID: String,
    val name: String,
    override val jsonData: JSONObject?,
    val tag: Tag = Tag.EVENT,
    override val timestamp: Long = System.currentTimeMillis(),
    override val level: Int = View.generateViewId(),
) : LogcatEvent(LogcatEventType.MESSAGE), ILynxViewEvent {
    override val summary: String get() = name

    override fun buildJsonData(): JSONObject? = jsonData

    enum class Tag(val value: String) {
        EVENT("event"),
        NOTIFICATION("notification"),
        GLOBAL("global"),
    }
}
