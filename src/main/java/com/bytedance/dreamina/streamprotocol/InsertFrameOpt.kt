/*
 * Frame-insertion request naming the target video plus target and original frame rates and
 * duration in ms; unlike InsertFrameConf it has no enable flag but nests a VideoInfo.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 插帧
 */
data class InsertFrameOpt(
    /**
     * 补帧的目标视频信息
     */
    @SerializedName("video")
    val video: VideoInfo? = null,
    /**
     * 目标帧率
     */
    @SerializedName("target_fps")
    val targetFps: Int? = null,
    /**
     * 原始帧率
     */
    @SerializedName("origin_fps")
    val originFps: Int? = null,
    /**
     * 视频时长(ms)
     */
    @SerializedName("duration_ms")
    val durationMs: Int? = null
) : Serializable {
    override fun toString(): String {
        return javaClass.name
    }
}
