/*
 * Holds the options for extending a video, mapped by Gson from snake_case JSON keys; every field
 * is nullable with a null default.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ExtendVideoOpt(
    @SerializedName("video")
    val video: VideoInfo? = null,
    @SerializedName("extend_duration_ms")
    val extendDurationMs: Int? = null,
    @SerializedName("extend_fps")
    val extendFps: Int? = null,
    @SerializedName("extend_prompt")
    val extendPrompt: String? = null
) : Serializable {
    /**
     * Returns only the class name, so printed instances never show field values.
     */
    override fun toString(): String {
        return javaClass.name
    }
}
