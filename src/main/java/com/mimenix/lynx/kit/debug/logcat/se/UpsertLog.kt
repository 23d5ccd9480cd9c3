package com.mimenix.lynx.kit.debug.logcat.se

import com.mimenix.lynx.kit.debug.logcat.JsbLogEvent

/** A page's app.fetch that writes editor data, by the kind its url names. */
data class UpsertLog(val type: UpsertType, val event: JsbLogEvent) : BridgeApiLog(event) {
    override val name: String get() = requestData?.optString("url").orEmpty()

    enum class UpsertType(val urlRegex: Regex) {
        UPSERT(Regex(".*upsert.*")),
    }
}
