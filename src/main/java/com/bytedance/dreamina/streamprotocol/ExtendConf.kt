/*
 * Decodes an extension setting from JSON: an enable flag, a duration in milliseconds, a frame rate
 * and a prompt, with a missing key giving null rather than a default.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ExtendConf (
    @SerializedName("enable")
    val enable: Boolean? = null,
    @SerializedName("extend_duration_ms")
    val extendDurationMs: Int? = null,
    @SerializedName("extend_fps")
    val extendFps: Int? = null,
    @SerializedName("extend_prompt")
    val extendPrompt: String? = null,
) : Serializable {
    override fun toString(): String = javaClass.name
}
