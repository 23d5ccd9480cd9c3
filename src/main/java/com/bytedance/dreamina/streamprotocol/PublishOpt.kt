/*
 * Carries publish options decoded by Gson; each @SerializedName key maps to a property, and a key
 * absent from the JSON leaves that property null, so null means unset rather than false.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PublishOpt(
    @SerializedName("public_clone_voice")
    val publicCloneVoice: Boolean? = null,
    @SerializedName("public_user_audio")
    val publicUserAudio: Boolean? = null,
    @SerializedName("public_user_video")
    val publicUserVideo: Boolean? = null,
    @SerializedName("public_short_video_process_info")
    val publicShortVideoProcessInfo: Boolean? = null,
    @SerializedName("voice_info")
    val voiceInfo: VoiceInfo? = null,
    @SerializedName("hide_audio_list")
    val hideAudioList: List<AudioInfo>? = null
) : Serializable {
    /**
     * Returns only the class name, so field values never show in string output.
     */
    override fun toString(): String {
        return javaClass.name
    }
}
