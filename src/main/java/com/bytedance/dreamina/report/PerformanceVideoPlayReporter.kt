/*
 * Describes one video-play event as a value whose properties Gson maps to the keys in
 * @SerializedName, and passes the string "performance_video_play" to Reportable. Unlike the page
 * reporters, it has a public constructor and uses the generated equals, hashCode and toString.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * Only createPlayerCost, enterFrom, fromPage and scene are non-null; every other property accepts
 * null.
 */
data class PerformanceVideoPlayReporter(
    @SerializedName("audio_vid")
    val audioVid: String?,
    @SerializedName("cost_time")
    val costTime: Long?,
    @SerializedName("create_player_cost")
    val createPlayerCost: Long,
    @SerializedName("enter_from")
    val enterFrom: String,
    @SerializedName("error_code")
    val errorCode: Long?,
    @SerializedName("error_msg")
    val errorMsg: String?,
    @SerializedName("from_page")
    val fromPage: String,
    @SerializedName("generate_type")
    val generateType: Long?,
    @SerializedName("scene")
    val scene: String,
    @SerializedName("status")
    val status: String?,
    @SerializedName("task_id")
    val taskId: String?,
    @SerializedName("template_id")
    val templateId: String?,
    @SerializedName("underlying_error_code")
    val underlyingErrorCode: Long?,
    @SerializedName("use_video_audio_mix_player")
    val useVideoAudioMixPlayer: Int?,
    @SerializedName("vid")
    val vid: String?,
    @SerializedName("video_id")
    val videoId: String?,
) : Reportable("performance_video_play") {
    /**
     * These five nested annotation classes take no parameters. Each declares an empty companion
     * object, so extension properties or functions can be declared on EnterFrom.Companion and the
     * others, and read as EnterFrom.x.
     */
    annotation class EnterFrom {
        companion object
    }

    annotation class FromPage {
        companion object
    }

    annotation class Scene {
        companion object
    }

    annotation class Status {
        companion object
    }

    annotation class UseVideoAudioMixPlayer {
        companion object
    }
}
