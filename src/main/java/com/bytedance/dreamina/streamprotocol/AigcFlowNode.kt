/*
 * Describes one node of a generation flow as a Gson-mapped record. Each property reads or writes
 * the JSON key named in its @SerializedName. Every property is nullable with a null default, so a
 * key missing from the JSON leaves that property null. Many input slots sit side by side, and the
 * class itself does not check how many of them are set.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor that
 * Gson can use; equals, hashCode and copy still cover all properties.
 */
data class AigcFlowNode(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("text_input")
    val textInput: String? = null,
    @SerializedName("image_input")
    val imageInput: ImageInfo? = null,
    @SerializedName("generate_image_input")
    val generateImageInput: GenerateImageInput? = null,
    @SerializedName("generate_video_input")
    val generateVideoInput: GenerateVideoInput? = null,
    @SerializedName("generate_text_input")
    val generateTextInput: String? = null,
    @SerializedName("image_to_text_input")
    val imageToTextInput: ImageInfo? = null,
    @SerializedName("face_swap_input")
    val faceSwapInput: FaceSwapInput? = null,
    @SerializedName("style_reference_input")
    val styleReferenceInput: StyleReferenceInput? = null,
    @SerializedName("aigc_mode")
    val aigcMode: String? = null,
    @SerializedName("generate_audio_input")
    val generateAudioInput: GenerateAudioInput? = null,
    @SerializedName("video_input")
    val videoInput: VideoInfo? = null,
    @SerializedName("m_generate_image_input")
    val mGenerateImageInput: MGenerateImageInput? = null,
    @SerializedName("m_generate_video_input")
    val mGenerateVideoInput: MGenerateVideoInput? = null,
    @SerializedName("ai_effect_input")  // 功能特效输入
    val aiEffectInput: AIEffectInput? = null,
    @SerializedName("generate_video_audio_effect_input")
    val generateVideoAudioEffectInput: GenerateVideoAudioEffect? = null, // 视频音效
    @SerializedName("m_generate_video_bgm_input")
    val mGenerateVideoBgmInput: MVideoBGMInput? = null,                  // 视频配乐
    @SerializedName("creation_agent_version")
    val creationAgentVersion: String? = null,
    @SerializedName("video_workflow_input")
    val videoWorkflowInput: VideoWorkflowInput? = null,
    @SerializedName("min_feats")
    val minFeats: List<String>? = null,
    @SerializedName("description")
    val description: String? = null,
): Serializable {
    // Returns only the fully qualified class name in place of the data-class text, so logging a
    // node shows none of its field values.
    override fun toString(): String {
        return AigcFlowNode::class.java.name
    }
}
