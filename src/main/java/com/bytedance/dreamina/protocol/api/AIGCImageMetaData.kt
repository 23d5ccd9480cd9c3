/*
 * Carries the metadata for one generation request as a flat set of Gson-mapped fields. It covers
 * counters, the request and template IDs, and nested parameter objects for each kind of edit or
 * video option. Every property is nullable, so absent JSON keys stay null. Readers must check
 * which parameter block is present rather than assume one. The class is Serializable, so it can
 * move through Java serialization as a single object.
 */
package com.bytedance.dreamina.protocol.api

import com.bytedance.dreamina.streamprotocol.FusionParams
import com.bytedance.dreamina.streamprotocol.InstaDragParams
import com.bytedance.dreamina.streamprotocol.LipSyncOpt
import com.bytedance.dreamina.streamprotocol.PublishOpt
import com.bytedance.dreamina.streamprotocol.VideoAudioEffectInput
import com.bytedance.dreamina.streamprotocol.VideoBGMParams
import com.bytedance.dreamina.streamprotocol.VoiceInfo
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor, and
 * Gson can create instances without leaving fields unset. A JSON object with none of these keys
 * yields an instance whose fields are all null. Java serialization of an instance throws
 * NotSerializableException if any non-null nested object's class is not Serializable.
 */
data class AIGCImageMetaData(
    @SerializedName("generate_type")
    val generateType: Int? = null,
    @SerializedName("last_generate")
    val lastGenerate: Int? = null,
    @SerializedName("first_generate_type")
    val firstGenerateType: Int? = null,
    @SerializedName("text2video_params")
    val text2videoParams: Text2VideoMetaData? = null,
    @SerializedName("text2image_params")
    val text2imageParams: AIGCText2ImageParams? = null,
    @SerializedName("super_resolution_params")
    val superResolutionParams: AIGCSuperResolutionParams? = null,
    @SerializedName("in_painting_params")
    val inPaintingParams: AIGCInPaintingParams? = null,
    @SerializedName("in_painting_remove_params")
    val inPaintingRemoveParams: AIGCInPaintingRemoveParams? = null,
    @SerializedName("out_painting_params")
    val outPaintingParams: AIGCOutPaintingParams? = null,
    @SerializedName("blend_params")
    val blendParams: BlendParams? = null,
    @SerializedName("prompt_source")
    val promptSource: String? = null,
    @SerializedName("template_source")
    val templateSource: String? = null,
    @SerializedName("generate_count")
    val generateCount: Long? = null,
    @SerializedName("template_id")
    val templateId: String? = null,
    @SerializedName("request_id")
    val requestId: String? = null,
    @SerializedName("generate_id")
    val generateId: String? = null,
    @SerializedName("origin_request_id")
    val originRequestId: String? = null,
    @SerializedName("last_request_id")
    val lastRequestId: String? = null,
    @SerializedName("aigc_cnt_list")
    val aigcCntList: List<Int>? = null,
    @SerializedName("normal_hd_params")
    val normalHdParams: AIGCNormalHdParams? = null,
    @SerializedName("aigc_mode")
    val aigcMode: String? = null,
    @SerializedName("fusion_params")
    val fusionParams: FusionParams? = null,
    @SerializedName("insta_drag_params")
    val instaDragParams: InstaDragParams? = null,
    @SerializedName("sub_template_id")
    val subTemplateId: String? = null,
    @SerializedName("video_bgm_params")
    val videoBgmParams: VideoBGMParams? = null,
    @SerializedName("hide_ref_images")
    val hideRefImages: Boolean? = null,
    @SerializedName("lip_sync")
    val lipSync: LipSyncOpt? = null,
    @SerializedName("lip_sync_image")
    val lipSyncImage: MLipSyncImageOpt? = null,
    @SerializedName("byte_edit_params")
    val byteEditParams: AIGCByteEditPaintingParams? = null,
    @SerializedName("publish_opt")
    val publishOpt: PublishOpt? = null,
    @SerializedName("video_audio_effect_params")
    val videoAudioEffectParams: VideoAudioEffectInput? = null,
    @SerializedName("publish_asset_list")
    val publishAssetList: List<MCommonAssets>? = null,
    @SerializedName("process_template_id")
    val processTemplateId: String? = null,
    @SerializedName("published_voice_info")
    val publishedVoiceInfo: VoiceInfo? = null,
    @SerializedName("reference_prompt")
    val referencePrompt: String? = null,
    @SerializedName("image_type")
    val imageType: Int? = null,
) : Serializable {
    // Replaces the data-class toString, which would print every field and could dump IDs and
    // prompts into logs. The generated equals, hashCode, copy and componentN functions still cover
    // all fields.
    override fun toString(): String {
        // Yields the fully qualified name, for example
        // "com.bytedance.dreamina.protocol.api.AIGCImageMetaData", for every instance.
        return javaClass.name
    }
}
