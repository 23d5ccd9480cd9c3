package com.mimenix.lynx.kit.debug.logcat.se

import com.mimenix.lynx.kit.debug.logcat.JsbLogEvent
import com.mimenix.lynx.kit.debug.logcat.MessageLogEvent

/** A plugin call posted through lvop.postMessage, with the answer once it came back. */
data class CoreApiLog(
    val apiType: ApiType,
    val event: JsbLogEvent,
    val resultEvent: MessageLogEvent? = null,
) : PluginApiLog(event, resultEvent) {
    override val name: String get() = requestData?.optString("method").orEmpty()
    override val tag: CharSequence get() = apiType.name

    enum class ApiType { CORE, PLATFORM, ABILITY }
}
