/*
 * Lists video-driven lip-sync inputs for Gson and Java serialization: a video, audio or TTS text,
 * effect and background-music audio, voice info and the audio before conversion. All of them stay
 * null when absent.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LipSyncOpt(
    @SerializedName("video")
    val video: VideoInfo? = null,

    @SerializedName("audio")
    val audio: AudioInfo? = null,

    @SerializedName("tts_content")
    val ttsContent: String? = null,

    @SerializedName("video_effect_audio")
    val videoEffectAudio: AudioInfo? = null,

    @SerializedName("video_bgm_audio")
    val videoBgmAudio: AudioInfo? = null,

    @SerializedName("voice_info")
    val voiceInfo: VoiceInfo? = null,

    @SerializedName("audio_before_conversion")
    val audioBeforeConversion: AudioInfo? = null,
) : Serializable {
    /**
     * Returns only the class name, so logged instances expose no field values.
     */
    override fun toString(): String {
        return javaClass.name
    }
}
