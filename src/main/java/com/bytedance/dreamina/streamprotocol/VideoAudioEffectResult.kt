/*
 * Holds one result: an EffectAudio, a MixAudioVideoArtifact, a String failCode and an Int
 * generateStatus, all nullable, so readers must null-check each before use.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VideoAudioEffectResult(
    @SerializedName("audio") val audio: EffectAudio? = null,
    @SerializedName("mixed_video") val mixedVideo: MixAudioVideoArtifact? = null,
    @SerializedName("fail_code") val failCode: String? = null,
    @SerializedName("generate_status") val generateStatus: Int? = null,
): Serializable {
    override fun toString(): String {
        return VideoAudioEffectResult::class.java.name
    }
}
