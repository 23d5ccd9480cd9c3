package com.mimenix.lynx.kit.debug.logcat.se

import com.mimenix.lynx.kit.debug.logcat.JsbLogEvent

import org.json.JSONObject

sealed class BridgeApiLog(jsbLogEvent: JsbLogEvent) : AsyncSELog() {

    open val status: Status

    val requestData: JSONObject?

    val callbackData: JSONObject?

    private val resultCode: Int

    private val timestamp: Long

    open val duration: Long

    init {
        // A null success flag means the call has not finished, so it shows as RUNNING rather than
        // FAILED.
        status = when (jsbLogEvent.isSuccessful()) {
            true -> Status.SUCCESS
            false -> Status.FAILED
            null -> Status.RUNNING
        }
        val data = jsbLogEvent.buildJsonData()
        // Only the nested "data" object is kept; this is null when the event has no JSON or no
        // such key.
        requestData = data?.optJSONObject("data")
        val response = jsbLogEvent.getCallbackData()
        callbackData = response?.optJSONObject("data")
        resultCode = jsbLogEvent.getLevel()
        timestamp = jsbLogEvent.getTimestamp()
        duration = jsbLogEvent.getDuration()
    }

    override val time: Long
        get() = timestamp

    /**
     * The identifier is the event's level value, not a request id.
     */
    override val identifier: Int
        get() = resultCode

    override fun toJson(): JSONObject {
        return JSONObject()
            .put("request", requestData)
            .put("response", callbackData)
    }

}
