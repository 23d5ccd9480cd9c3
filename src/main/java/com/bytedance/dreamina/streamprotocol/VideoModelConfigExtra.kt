/*
 * Gson-mapped, Serializable extra settings for a video model, with every field nullable and
 * defaulting to null, so any key absent from the JSON stays null. The audio-duration and
 * say-length limits are Doubles, so JSON numbers with fractions map without truncation.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VideoModelConfigExtra(
    @SerializedName("pop_icon")
    val popIcon: ImageInfo? = null,
    @SerializedName("model_source")
    val modelSource: String? = null,
    @SerializedName("model_visable")
    val modelVisable: Int? = null,
    @SerializedName("ug_act_config")
    val ugActConfig: UGActConfig? = null,
    @SerializedName("raw_model_source")
    val rawModelSource: String? = null,
    @SerializedName("mode")
    val mode: String? = null,
    @SerializedName("face_detection_scene")
    val faceDetectionScene: String? = null,
    @SerializedName("max_audio_duration")
    val maxAudioDuration: Double? = null,
    @SerializedName("min_audio_duration")
    val minAudioDuration: Double? = null,
    @SerializedName("max_say_length")
    val maxSayLength: Double? = null,
): Serializable {
    /**
     * Returns only the class name, so string conversion omits every field.
     */
    override fun toString(): String {
        return javaClass.name
    }
}
