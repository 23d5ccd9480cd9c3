/*
 * Maps one session bridge call onto the fields the SE viewer reads: the time, name and level all
 * come from the call's event, while the tag stays fixed.
 */
package com.mimenix.lynx.kit.debug.logcat.se

import com.mimenix.lynx.kit.debug.logcat.JsbLogEvent
import org.json.JSONObject

/** The page opening or closing an editor chat session (lv.seOpenChat / lv.seCloseChat). */
data class SessionLog(val status: Status, val event: JsbLogEvent) : SELog() {
    override val timestamp: Long get() = event.timestamp
    override val tag: CharSequence get() = "Session"
    override val name: String get() = event.name
    override val content: Any get() = event.level

    /**
     * There is no answer to attach, so the export holds only the request.
     */
    override fun toJsonObject(): JSONObject = JSONObject().put("request", event.jsonData)

    enum class Status { OPEN, CLOSE }
}
