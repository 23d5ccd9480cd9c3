/*
 * Groups VideoAudioEffectResult items with a default EffectAudio and defaultAudioIdx; nothing here
 * checks that the index lies within resultList, so readers must bound it.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VideoAudioEffectData(
    @SerializedName("result_list") val resultList: List<VideoAudioEffectResult>? = null,
    @SerializedName("default_audio") val defaultAudio: EffectAudio? = null,
    @SerializedName("default_audio_idx") val defaultAudioIdx: Int? = null,
): Serializable {
    override fun toString(): String {
        return VideoAudioEffectData::class.java.name
    }
}
