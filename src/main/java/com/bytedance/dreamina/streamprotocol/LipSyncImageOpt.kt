/*
 * Describes an image-driven lip-sync request for Gson and Java serialization: the images, audio
 * sources, voice, model and timing options sent together. Every property defaults to null. Because
 * every constructor parameter has a default, Kotlin also emits a no-arg constructor that
 * deserializers can call. The two silence fields are nullable Int, so null means the key was
 * absent, not zero.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LipSyncImageOpt(
    @SerializedName("image")
    val image: ImageInfo? = null,

    @SerializedName("audio")
    val audio: AudioInfo? = null,

    @SerializedName("resource_id_std")
    val resourceIdStd: String? = null,

    @SerializedName("resource_id_loopy")
    val resourceIdLoopy: String? = null,

    @SerializedName("tts_content")
    val ttsContent: String? = null,

    @SerializedName("audio_video")
    val audioVideo: VideoInfo? = null,

    @SerializedName("mode")
    val mode: String? = null,

    @SerializedName("face_image")
    val faceImage: ImageInfo? = null,

    @SerializedName("seed")
    val seed: String? = null,

    @SerializedName("voice_info")
    val voiceInfo: VoiceInfo? = null,

    @SerializedName("audio_before_conversion")
    val audioBeforeConversion: AudioInfo? = null,

    @SerializedName("prompt")
    val prompt: String? = null,

    @SerializedName("model_req_key")
    val modelReqKey: String? = null,

    @SerializedName("selected_face")
    val selectedFace: NormalizedFaceBbox? = null,

    @SerializedName("before_silence_millisecond")
    val beforeSilenceMillisecond: Int? = null,

    @SerializedName("after_silence_millisecond")
    val afterSilenceMillisecond: Int? = null
) : Serializable {
    /**
     * Shows only the class name, which keeps the prompt, seed and other field values out of logs
     * and debug output.
     */
    override fun toString(): String {
        return javaClass.name
    }
}
