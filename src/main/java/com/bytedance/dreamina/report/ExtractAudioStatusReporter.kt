/*
 * Data class for the "extract_audio_status" event: only status is required, and the error code,
 * subscribe type and video duration default to null.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * Equality, hashing and toString span all four constructor properties.
 */
data class ExtractAudioStatusReporter(
    @SerializedName("error_code")
    val errorCode: String? = null,
    @SerializedName("status")
    val status: String,
    @SerializedName("user_subscribe_type")
    val userSubscribeType: String? = null,
    @SerializedName("video_duration")
    val videoDuration: Long? = null,
) : Reportable("extract_audio_status") {

    /**
     * 状态
     */
    interface Status {
        companion object {

        }
    }

    /**
     * 会员订阅类型
     */
    interface UserSubscribeType {
        companion object {

        }
    }
}
