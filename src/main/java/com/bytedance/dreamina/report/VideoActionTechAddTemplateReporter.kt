/*
 * Immutable report that passes "video_action_tech_add_template" to Reportable and carries nine
 * nullable Gson-keyed values: action, timing, error details, status, and video duration, format
 * and size, all fixed at construction. equals, hashCode and toString walk the same nine fields in
 * declaration order. Adding a field therefore means updating all three, so that equal objects keep
 * equal hashes.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * All nine parameters default to null, so callers can name just the values they have. Unset values
 * stay null, and Gson leaves null fields out of its JSON by default.
 */
class VideoActionTechAddTemplateReporter(
    action: String? = null,
    cost: Long? = null,
    errorCode: Long? = null,
    errorMsg: String? = null,
    isRecover: Long? = null,
    status: String? = null,
    videoDuration: Long? = null,
    videoFormat: String? = null,
    videoSize: Long? = null
) : Reportable("video_action_tech_add_template") {
    @SerializedName("action")
    public val action: String? = action
    @SerializedName("cost")
    public val cost: Long? = cost
    @SerializedName("error_code")
    public val errorCode: Long? = errorCode
    @SerializedName("error_msg")
    public val errorMsg: String? = errorMsg
    @SerializedName("is_recover")
    public val isRecover: Long? = isRecover
    @SerializedName("status")
    public val status: String? = status
    @SerializedName("video_duration")
    public val videoDuration: Long? = videoDuration
    @SerializedName("video_format")
    public val videoFormat: String? = videoFormat
    @SerializedName("video_size")
    public val videoSize: Long? = videoSize

    /**
     * Two instances are equal when each of the nine fields matches, where null equals only null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoActionTechAddTemplateReporter) return false
        if (action != other.action) return false
        if (cost != other.cost) return false
        if (errorCode != other.errorCode) return false
        if (errorMsg != other.errorMsg) return false
        if (isRecover != other.isRecover) return false
        if (status != other.status) return false
        if (videoDuration != other.videoDuration) return false
        if (videoFormat != other.videoFormat) return false
        if (videoSize != other.videoSize) return false
        return true
    }

    /**
     * Uses the same 31-multiplier fold as the other reporters, with null as 0. Int arithmetic
     * wraps on overflow without error, so large Long values or many set fields can yield negative
     * results.
     */
    override fun hashCode(): Int {
        var result = action?.hashCode() ?: 0
        result = result * 31 + (cost?.hashCode() ?: 0)
        result = result * 31 + (errorCode?.hashCode() ?: 0)
        result = result * 31 + (errorMsg?.hashCode() ?: 0)
        result = result * 31 + (isRecover?.hashCode() ?: 0)
        result = result * 31 + (status?.hashCode() ?: 0)
        result = result * 31 + (videoDuration?.hashCode() ?: 0)
        result = result * 31 + (videoFormat?.hashCode() ?: 0)
        result = result * 31 + (videoSize?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "VideoActionTechAddTemplateReporter(action=$action, cost=$cost, errorCode=$errorCode, errorMsg=$errorMsg, isRecover=$isRecover, status=$status, videoDuration=$videoDuration, videoFormat=$videoFormat, videoSize=$videoSize)"
    }

    /**
     * Parameterless marker annotations with empty companion objects, named after the action and
     * status fields.
     */
    annotation class Action {
        companion object
    }

    annotation class Status {
        companion object
    }
}
