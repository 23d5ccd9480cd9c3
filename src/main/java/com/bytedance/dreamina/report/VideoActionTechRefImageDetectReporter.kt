/*
 * Immutable report that passes "video_action_tech_ref_image_detect" to Reportable. It carries
 * eight nullable Gson-keyed fields: detection code and status, error details, timing, and a
 * use_local_image value stored as Long. Values are fixed at construction, and equals, hashCode and
 * toString read the same eight fields in one order.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * Each parameter defaults to null and is assigned to the val of the same name below.
 */
class VideoActionTechRefImageDetectReporter(
    action: String? = null,
    cost: Long? = null,
    detectCode: String? = null,
    detectStatus: Long? = null,
    errorCode: Long? = null,
    errorMsg: String? = null,
    status: String? = null,
    useLocalImage: Long? = null
) : Reportable("video_action_tech_ref_image_detect") {
    @SerializedName("action")
    public val action: String? = action
    @SerializedName("cost")
    public val cost: Long? = cost
    @SerializedName("detect_code")
    public val detectCode: String? = detectCode
    @SerializedName("detect_status")
    public val detectStatus: Long? = detectStatus
    @SerializedName("error_code")
    public val errorCode: Long? = errorCode
    @SerializedName("error_msg")
    public val errorMsg: String? = errorMsg
    @SerializedName("status")
    public val status: String? = status
    @SerializedName("use_local_image")
    public val useLocalImage: Long? = useLocalImage

    /**
     * Fields are compared pairwise, so an instance with every field null equals any other all-null
     * instance.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoActionTechRefImageDetectReporter) return false
        if (action != other.action) return false
        if (cost != other.cost) return false
        if (detectCode != other.detectCode) return false
        if (detectStatus != other.detectStatus) return false
        if (errorCode != other.errorCode) return false
        if (errorMsg != other.errorMsg) return false
        if (status != other.status) return false
        if (useLocalImage != other.useLocalImage) return false
        return true
    }

    /**
     * With every field null the result is 0. Setting only useLocalImage = 1 gives 1, because it is
     * the last field folded in and nothing multiplies it afterwards.
     */
    override fun hashCode(): Int {
        var result = action?.hashCode() ?: 0
        result = result * 31 + (cost?.hashCode() ?: 0)
        result = result * 31 + (detectCode?.hashCode() ?: 0)
        result = result * 31 + (detectStatus?.hashCode() ?: 0)
        result = result * 31 + (errorCode?.hashCode() ?: 0)
        result = result * 31 + (errorMsg?.hashCode() ?: 0)
        result = result * 31 + (status?.hashCode() ?: 0)
        result = result * 31 + (useLocalImage?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "VideoActionTechRefImageDetectReporter(action=$action, cost=$cost, detectCode=$detectCode, detectStatus=$detectStatus, errorCode=$errorCode, errorMsg=$errorMsg, status=$status, useLocalImage=$useLocalImage)"
    }

    /**
     * Marker annotations without parameters; each has only an empty companion object.
     */
    annotation class Action {
        companion object
    }

    annotation class Status {
        companion object
    }
}
