/*
 * Carries text-to-video request metadata as a Gson-mapped, Java-serializable value; each property
 * maps to the JSON key in its SerializedName, and a key missing from the input leaves that
 * property null.
 */
package com.bytedance.dreamina.streamprotocol

import com.bytedance.dreamina.protocol.api.VideoModelConfig
import com.bytedance.dreamina.protocol.api.ModelConfig
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Text2VideoMetaData(
    @SerializedName("video_gen_inputs")
    val videoGenInputs: List<VideoGenInput>? = null,
    @SerializedName("video_aspect_ratio")
    val videoAspectRatio: String? = null,
    @SerializedName("seed")
    val seed: Long? = null,
    @SerializedName("task_scene")
    val taskScene: String? = null,
    @SerializedName("priority")
    val priority: Int? = null,
    @SerializedName("video_gen_inputs_extra")
    val videoGenInputsExtra: List<VideoGenInputExtra>? = null,
    @SerializedName("model_req_key")
    val modelReqKey: String? = null,
    @SerializedName("model_config")
    val modelConfig: ModelConfig? = null,
    @SerializedName("video_model_config")
    val videoModelConfig: VideoModelConfig? = null,
) : Serializable {
    /**
     * Prints only the class name, so logging an instance never shows field values, while
     * data-class equality still compares all properties.
     */
    override fun toString(): String {
        return Text2VideoMetaData::class.java.name
    }
}
