package com.mimenix.lynx.kit.debug.logcat

import android.content.Context
import com.mimenix.lynx.kit.debug.JSONSrc
import com.mimenix.lynx.kit.debug.JSONSrcItem
import com.mimenix.lynx.kit.utils.showJsonViewer
import org.json.JSONObject

/**
 * Every field starts at an empty or zero default. success starts as null, meaning the outcome is
 * unknown.
 */
class NetworkLogEvent protected constructor(): LogcatEvent(), IAsyncEvent {
    private var eventId: Int
    private var name: String
    private var time: Long
    private var params: JSONObject?
    private var responseTime: Long
    private var response: JSONObject?
    private var success: Boolean?
    private var duration: Long

    private var method: String
    private var host: String

    init {
        eventId = 0
        name = ""
        time = 0
        responseTime = 0
        success = null
        response = null
        params = null
        duration = 0

        method = ""
        host = ""
    }

    /**
     * The level reported here is the event id, not a severity.
     */
    override fun getLevel(): Int = this.eventId

    override fun getSummary(): String = this.name

    override fun buildJsonData(): JSONObject? = this.params

    override fun getDuration(): Long = this.duration

    override fun getTimestamp(): Long = this.time

    override fun isSuccessful(): Boolean? = this.success

    fun getHost(): String = this.host

    fun getMethod(): String = this.method

    fun getResponseTime(): Long = this.responseTime

    /**
     * org.json put with a null value removes the key, so a missing request or response is left out
     * rather than stored as null.
     */
    override fun getJsonData(): JSONObject {
        return JSONObject()
            .put("request", buildJsonData())
            .put("response", this.response)
    }

    /**
     * The viewer gets two panes, request then response. A side missing from getJsonData is passed
     * as null.
     */
    override fun openJsonViewer(context: Context, index: Int) {
        val jsonData = this.getJsonData()
        showJsonViewer(
            context,
            JSONSrc(
                listOf(
                    JSONSrcItem(jsonData.optJSONObject("request"),-1,"request"),
                    JSONSrcItem(jsonData.optJSONObject("response"),-1,"response"),
                ),index,
                getSummary()
            )
        )
    }

    /**
     * method, host, success and duration are ignored. Events that differ only in those fields are
     * equal, and hashCode uses the same fields to stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NetworkLogEvent) return false

        val event: NetworkLogEvent = other

        if (this.getLevel() != event.getLevel()) return false
        if (this.getSummary() != event.getSummary()) return false
        if (this.getTimestamp() != event.getTimestamp()) return false
        if (this.buildJsonData() != event.buildJsonData()) return false
        if (this.responseTime != event.responseTime) return false
        if (this.response != event.response) return false

        return true
    }

    override fun hashCode(): Int {
        var result = this.getLevel().hashCode()
        result = 31 * result + this.getSummary().hashCode()
        result = 31 * result + this.getTimestamp().hashCode()
        result = 31 * result + this.buildJsonData().hashCode()
        result = 31 * result + this.responseTime.hashCode()
        // A null response hashes to 0 through Kotlin's nullable hashCode.
        result = 31 * result + this.response.hashCode()

        return result
    }

    override fun toString(): String {
        return "NetworkLogEvent(" +
                "id=" + this.getLevel() +
                ", name=" + this.name +
                ", time=" + this.time +
                ", params=" + this.params +
                ", responseTime=" + responseTime +
                ", response=" + response +
                ")"
    }
}
