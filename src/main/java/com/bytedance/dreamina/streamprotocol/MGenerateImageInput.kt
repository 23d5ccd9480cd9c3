/*
 * Top-level image-generation input: an api string sits beside one slot per request kind (generate,
 * blend, mix blend, painting, super-resolution, normal HD, unified, pro HD), plus shared
 * generation options and AI camera input.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MGenerateImageInput(
    @SerializedName("api")
    val api: String? = null,
    @SerializedName("generate_req")
    val generateReq: MGenerateReq? = null,
    @SerializedName("blend_req")
    val blendReq: MBlendReq? = null,
    @SerializedName("mix_blend_req")
    val mixBlendReq: MMixBlendReq? = null,
    @SerializedName("painting_req")
    val paintingReq: MPaintingReq? = null,
    @SerializedName("super_resolution_req")
    val superResolutionReq: MSuperResolutionReq? = null,
    @SerializedName("normal_hd_req")
    val normalHdReq: MNormalHdReq? = null,
    @SerializedName("unified_generate_req")
    val unifiedGenerateReq: UnifiedGenerateRequest? = null,
    @SerializedName("pro_hd_req")
    val proHdReq: MProHdReq? = null,
    @SerializedName("gen_option")
    val genOption: GenOption? = null,
    @SerializedName("ai_camera_input")
    val aiCameraInput: AICameraInput? = null
) : Serializable {
    override fun toString() = javaClass.name
}
