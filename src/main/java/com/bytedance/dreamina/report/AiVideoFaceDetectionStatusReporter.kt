/*
 * Describes one ai_video_face_detection_status analytics event, passes that name to Reportable,
 * and maps six properties to snake_case JSON keys through @SerializedName. materialType and status
 * are required, and the other four default to null. equals, hashCode and toString are written by
 * hand over the same six properties in declaration order.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class AiVideoFaceDetectionStatusReporter(
    @SerializedName("enter_from")
        val enterFrom: String? = null,
    @SerializedName("error_msg")
        val errorMsg: String? = null,
    @SerializedName("from_page")
        val fromPage: String? = null,
    @SerializedName("material_type")
        val materialType: String,
    @SerializedName("status")
        val status: String,
    @SerializedName("user_subscribe_type")
        val userSubscribeType: String? = null
) : Reportable("ai_video_face_detection_status") {

    enum class EnterFrom {
        ;

        companion object
    }

    enum class FromPage {
        ;

        companion object
    }

    enum class MaterialType {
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
     * Compares all six properties by value, treating null as equal to null, and returns at the
     * first difference. Reportable's own state is not consulted.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AiVideoFaceDetectionStatusReporter) return false

        if (enterFrom != other.enterFrom) return false
        if (errorMsg != other.errorMsg) return false
        if (fromPage != other.fromPage) return false
        if (materialType != other.materialType) return false
        if (status != other.status) return false
        if (userSubscribeType != other.userSubscribeType) return false

        return true
    }

    /**
     * Starts from enterFrom's hash, or 0 when it is null. Worked case: if only materialType (hash
     * m) and status (hash s) are set, the steps give 0, 0, 0, m, 31m+s, and finally 961m+31s.
     */
    override fun hashCode(): Int {
        var result = enterFrom?.hashCode() ?: 0
        result = 31 * result + (errorMsg?.hashCode() ?: 0)
        result = 31 * result + (fromPage?.hashCode() ?: 0)
        result = 31 * result + materialType.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + (userSubscribeType?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists properties under their Kotlin names, with null shown for any unset one.
     */
    override fun toString() =
        "AiVideoFaceDetectionStatusReporter(enterFrom=${enterFrom}, errorMsg=${errorMsg}, fromPage=${fromPage}, materialType=${materialType}, status=${status}, userSubscribeType=${userSubscribeType})"
}
