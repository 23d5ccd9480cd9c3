/*
 * Builds a bridge-call log entry from a JsbLogEvent: init maps the nullable success flag to a
 * Status, keeps only the nested "data" objects of the request and callback, and copies level,
 * timestamp and duration.
 */
package com.mimenix.lynx.kit.debug.logcat.se

import com.mimenix.lynx.kit.debug.logcat.JsbLogEvent

import org.json.JSONObject

sealed class BridgeApiLog(jsbLogEvent: JsbLogEvent) : AsyncSELog() {

    val status: Status

    val requestData: JSONObject?

    val callbackData: JSONObject?

    private val resultCode: Int

    final override val timestamp: Long

    val duration: Long

    init {
        // A null success flag means the call has no outcome yet, so it shows as RUNNING.
        status = when (jsbLogEvent.successful) {
            true -> Status.SUCCESS
            false -> Status.FAILED
            null -> Status.RUNNING
        }
        val data = jsbLogEvent.buildJsonData()
        requestData = data?.optJSONObject("data")
        val response = jsbLogEvent.callbackData
        callbackData = response?.optJSONObject("data")
        resultCode = jsbLogEvent.level
        timestamp = jsbLogEvent.timestamp
        duration = jsbLogEvent.duration
    }

    override val time: Long
        get() = timestamp

    override val identifier: Int
        get() = resultCode

    /**
     * A missing request or callback object is null, and JSONObject.put with null drops that key.
     */
    override fun toJson(): JSONObject {
        return JSONObject()
            .put("request", requestData)
            .put("response", callbackData)
    }

}
