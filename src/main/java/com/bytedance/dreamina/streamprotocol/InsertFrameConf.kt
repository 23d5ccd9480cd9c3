/*
 * Frame-insertion settings as a Gson-mapped value: enable flag, target and original frame rates
 * and duration in ms, each null when omitted.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 补帧配置
 */
data class InsertFrameConf(
    /**
     * 补帧开关
     */
    @SerializedName("enable")
    val enable: Boolean? = null,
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
    /**
     * Shows only the class name, not the settings.
     */
    override fun toString(): String {
        return javaClass.name
    }
}
