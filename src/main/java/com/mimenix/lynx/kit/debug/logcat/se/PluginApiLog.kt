/*
 * Pairs a plugin request callback with its optional response event to form one log entry. The
 * request comes from the callback's "data.body" string and the response from the response event's
 * "body". Status, identifier and duration all depend on which of these are present.
 */
package com.mimenix.lynx.kit.debug.logcat.se

import com.mimenix.lynx.kit.debug.logcat.JsbLogEvent
import com.mimenix.lynx.kit.debug.logcat.MessageLogEvent
import com.mimenix.lynx.kit.debug.util.parseJsonObject

import org.json.JSONObject

sealed class PluginApiLog : AsyncSELog {

    val status: Status

    val requestData: JSONObject?

    val respBody: JSONObject?

    private val requestId: String

    final override val timestamp: Long

    val duration: Long

    constructor(callback: JsbLogEvent, responseEvent: MessageLogEvent?) {
        val data = callback.buildJsonData()
        val str = data?.optJSONObject("data")?.optString("body")
        requestData = str?.parseJsonObject()
        val resStr = responseEvent?.buildJsonData()?.optString("body")
        respBody = resStr?.parseCallbackJson()
        // No parsed response means RUNNING; a response with an "error" key means FAILED, otherwise
        // SUCCESS.
        status = when {
            respBody == null -> Status.RUNNING
            respBody.has("error") -> Status.FAILED
            else -> Status.SUCCESS
        }
        // A missing request or missing id yields an empty identifier.
        requestId = requestData?.optString("id") ?: ""
        timestamp = callback.timestamp
        // Long.MAX_VALUE while no response has arrived yet
        duration = if (responseEvent != null) {
            // E.g. a request at 1000 and a response at 1250 give 250.
            responseEvent.timestamp - callback.timestamp
        } else {
            Long.MAX_VALUE
        }
    }

    override val time: Long
        get() = timestamp

    override val identifier: String
        get() = requestId

    override fun toJson(): JSONObject {
        return JSONObject()
            .put("request", requestData)
            .put("response", respBody)
    }

}
