package com.mimenix.lynx.kit.debug.logcat.se

import com.mimenix.lynx.kit.debug.logcat.JsbLogEvent
import com.mimenix.lynx.kit.debug.logcat.MessageLogEvent

/**
 * An event observer the page added (lv.event.observer.add): its answer carries the observer's id
 * as result, and the messages later sent to that id are kept in [messages].
 */
data class EventBusLog(
    val event: JsbLogEvent,
    val resultEvent: MessageLogEvent? = null,
    val messages: List<MessageLogEvent> = emptyList(),
) : PluginApiLog(event, resultEvent) {
    override val name: String get() = requestData?.optJSONObject("params")?.optString("event") ?: requestData?.optString("method").orEmpty()

    val observerID: String? get() = respBody?.opt("result")?.toString()
}
