/*
 * Carries lip-sync configuration as a Gson-mapped, Java-serializable value. Every field is
 * nullable with a null default, so any JSON key missing from the payload leaves its property null.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LipSyncConf(
    @SerializedName("enable")
    val enable: Boolean? = null,

    @SerializedName("audio_vid")
    val audioVid: String? = null,

    @SerializedName("origin_audio")
    val originAudio: LipSyncAudioInfo? = null,

    @SerializedName("origin_video")
    val originVideo: VideoInfo? = null,

    @SerializedName("tts_info")
    val ttsInfo: String? = null,

    @SerializedName("voice_info")
    val voiceInfo: VoiceInfo? = null,

    @SerializedName("audio_before_conversion")
    val audioBeforeConversion: LipSyncAudioInfo? = null,
) : Serializable {
    /**
     * Returns only the class name in place of the data class's generated field dump, so logs show
     * no field values.
     */
    override fun toString(): String {
        return javaClass.name
    }
}
