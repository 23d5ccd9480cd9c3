/*
 * Groups avatar settings, resource ids and source media decoded by Gson; the nested image, audio
 * and voice types must also be Serializable for Java serialization of a filled instance to
 * succeed.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RealmanAvatar(
    @SerializedName("enable")
    val enable: Boolean? = null,
    @SerializedName("resource_id_std")
    val resourceIdStd: String? = null,
    @SerializedName("resource_id_loopy")
    val resourceIdLoopy: String? = null,
    @SerializedName("origin_image")
    val originImage: ImageInfo? = null,
    @SerializedName("origin_audio")
    val originAudio: LipSyncAudioInfo? = null,
    @SerializedName("tts_info")
    val ttsInfo: String? = null,
    @SerializedName("voice_info")
    val voiceInfo: VoiceInfo? = null,
    @SerializedName("audio_before_conversion")
    val audioBeforeConversion: LipSyncAudioInfo? = null
) : Serializable {
    /**
     * Overrides the generated data-class toString so nested media objects are never printed.
     */
    override fun toString(): String {
        return javaClass.name
    }
}
