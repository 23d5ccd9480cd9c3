/*
 * Every private field is derived in init from the constructor values, so the data-class copy that
 * records an outcome recomputes duration, host and the other fields with it. Filters read host,
 * method and isSuccessful, while the viewer gets request and response side by side.
 */
package com.mimenix.lynx.kit.debug.logcat

import android.content.Context
import com.mimenix.lynx.kit.debug.JSONSrc
import com.mimenix.lynx.kit.debug.JSONSrcItem
import com.mimenix.lynx.kit.utils.openJsonViewer
import org.json.JSONObject

/**
 * A request made while a page was on top: logged when it starts, and copied with its outcome when
 * it finishes. success stays null, meaning the outcome is unknown, until then; the copy keeps the
 * request's reportKey as its level, so it replaces the started entry.
 */
data class NetworkLogEvent(
    override val containerID: String,
    val reportKey: String,
    val url: String,
    private val requestMethod: String,
    val startTime: Long,
    val isSuccess: Boolean? = null,
    val responseJson: JSONObject? = null,
    val finishTime: Long = 0L,
) : LogcatEvent(LogcatEventType.NETWORK), IAsyncEvent, ILynxViewEvent {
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
        // Level is the hash of reportKey, so the started entry and its finished copy share it;
        // distinct keys can still hash alike.
        eventId = reportKey.hashCode()
        name = url
        time = startTime
        responseTime = finishTime
        success = isSuccess
        response = responseJson
        // Request params hold only url and method; the response is kept apart and joined only in
        // jsonData.
        params = JSONObject().put("url", url).put("method", requestMethod)
        // Duration stays 0 until a finish time is set: start 1000 and finish 1250 give 250, while
        // finish 0 gives 0.
        duration = if (finishTime > 0L) finishTime - startTime else 0L

        method = requestMethod
        // A URL without an authority, such as a bare path, gives a null host from Uri, which is
        // stored as an empty string.
        host = android.net.Uri.parse(url).host.orEmpty()
    }

    override val level: Int get() = this.eventId

    override val summary: String get() = this.name

    override fun buildJsonData(): JSONObject? = this.params

    override fun getDuration(): Long = this.duration

    override val timestamp: Long get() = this.time

    override fun isSuccessful(): Boolean? = this.success

    fun getHost(): String = this.host

    fun getMethod(): String = this.method

    fun getResponseTime(): Long = this.responseTime

    /**
     * Built anew on each read; org.json removes a key put with null, so before a response arrives
     * only request is present.
     */
    override val jsonData: JSONObject
        get() {
        return JSONObject()
            .put("request", buildJsonData())
            .put("response", this.response)
    }

    /**
     * Splits jsonData back into its two parts so the viewer lists request and response as separate
     * items, starting at the caller's index.
     */
    override fun openJSONViewer(context: Context, index: Int) {
        val jsonData = this.jsonData
        context.openJsonViewer(
            JSONSrc(
                listOf(
                    JSONSrcItem(jsonData.optJSONObject("request"),-1,"request"),
                    JSONSrcItem(jsonData.optJSONObject("response"),-1,"response"),
                ),index,
                summary
            )
        )
    }

    /**
     * Container and success flag are not compared; params are compared as JSON text, so separate
     * objects with the same entries in the same order match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NetworkLogEvent) return false

        if (this.level != other.level) return false
        if (this.summary != other.summary) return false
        if (this.timestamp != other.timestamp) return false
        if (this.buildJsonData()?.toString() != other.buildJsonData()?.toString()) return false
        if (this.responseTime != other.responseTime) return false
        if (this.response != other.response) return false

        return true
    }

    override fun hashCode(): Int {
        var result = this.level.hashCode()
        result = 31 * result + this.summary.hashCode()
        result = 31 * result + this.timestamp.hashCode()
        // Hashes params by their text, as equals compares them; null params count as 0.
        result = 31 * result + this.buildJsonData()?.toString().hashCode()
        result = 31 * result + this.responseTime.hashCode()
        result = 31 * result + this.response.hashCode()

        return result
    }

    override fun toString(): String {
        return "NetworkLogEvent(" +
                "id=" + this.level +
                ", name=" + this.name +
                ", time=" + this.time +
                ", params=" + this.params +
                ", responseTime=" + responseTime +
                ", response=" + response +
                ")"
    }
}
