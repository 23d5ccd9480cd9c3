/*
 * Describes one ai_video_generate_status_more analytics event, passes that name to Reportable, and
 * binds six properties to JSON keys through @SerializedName. No property has a default value, so
 * every construction must supply all six arguments. userSubscribeType and videoId may be passed as
 * null. equals, hashCode and toString are written by hand over the six properties in declaration
 * order.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class AiVideoGenerateStatusMoreReporter(
    @SerializedName("event_page")
        val eventPage: String,
    @SerializedName("status")
        val status: String,
    @SerializedName("submit_id")
        val submitId: String,
    @SerializedName("task_id")
        val taskId: String,
    @SerializedName("user_subscribe_type")
        val userSubscribeType: String?,
    @SerializedName("video_id")
        val videoId: String?
) : Reportable("ai_video_generate_status_more") {

    enum class EventPage {
        ;

        companion object
    }

    enum class Status {
        ;

        companion object
    }

    enum class UserSubscribeType {
        ;

        companion object
    }

    /**
     * Value equality over all six properties: the four non-null strings are compared by content,
     * and the two nullable ones count null as equal to null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AiVideoGenerateStatusMoreReporter) return false

        if (eventPage != other.eventPage) return false
        if (status != other.status) return false
        if (submitId != other.submitId) return false
        if (taskId != other.taskId) return false
        if (userSubscribeType != other.userSubscribeType) return false
        if (videoId != other.videoId) return false

        return true
    }

    /**
     * A null contributes 0. Worked case: when userSubscribeType and videoId are both null, the
     * last two steps only multiply by 31, so the result is 961 times the value combined from the
     * first four properties.
     */
    override fun hashCode(): Int {
        var result = eventPage.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + submitId.hashCode()
        result = 31 * result + taskId.hashCode()
        result = 31 * result + (userSubscribeType?.hashCode() ?: 0)
        result = 31 * result + (videoId?.hashCode() ?: 0)
        return result
    }

    /**
     * Uses Kotlin property names, not the JSON keys, and prints null for userSubscribeType or
     * videoId when they are absent.
     */
    override fun toString() =
        "AiVideoGenerateStatusMoreReporter(eventPage=${eventPage}, status=${status}, submitId=${submitId}, taskId=${taskId}, userSubscribeType=${userSubscribeType}, videoId=${videoId})"
}
