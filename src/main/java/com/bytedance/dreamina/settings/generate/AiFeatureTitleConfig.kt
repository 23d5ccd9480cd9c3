package com.bytedance.dreamina.settings.generate

import com.bytedance.dreamina.settings.IConfig
import com.bytedance.dreamina.utils.getStringById as getString
import com.google.gson.annotations.SerializedName
import com.lemon.dreamina.R

/**
 * The default step titles are read from string resources each time this default is built, so they
 * follow the locale at that moment. A "next_step_title_mapping" from the config replaces the whole
 * default map rather than merging into it. The two text-generation keys map to an empty title on
 * purpose. This config does not override createDefault, unlike its neighbours.
 */
data class AiFeatureTitleConfig(
    // 一级标题映射
    @SerializedName("name_mapping")
    val nameMappings: Map<String, String>? = mutableMapOf(),
    // 二级标题映射
    @SerializedName("next_step_title_mapping")
    val nextStepTitleMappings: Map<String, String>? = mapOf(
        "ai_effect" to getString(R.string.dreamina_process_ai_effect),
        "controlnet_canny" to getString(R.string.next_step_title_mapping_controlnet_canny),
        "controlnet_depth" to getString(R.string.next_step_title_mapping_controlnet_depth),
        "controlnet_pose" to getString(R.string.next_step_title_mapping_controlnet_pose),
        "double_face_swap" to getString(R.string.next_step_title_mapping_double_face_swap),
        "first_end_image_generate_video" to getString(R.string.next_step_title_mapping_first_end_image_generate_video),
        "human_face" to getString(R.string.next_step_title_mapping_human_face),
        "image_generate_video" to getString(R.string.next_step_title_mapping_image_generate_video),
        "inpainting_edit" to getString(R.string.next_step_title_mapping_inpainting_edit),
        "inpainting_remove" to getString(R.string.next_step_title_mapping_inpainting_remove),
        "ip_keep" to getString(R.string.next_step_title_mapping_ip_keep),
        "lip_sync" to getString(R.string.dreamina_process_gen_lip_sync),
        "multi_blend_ability" to getString(R.string.next_step_title_mapping_multi_blend_ability),
        "multi_image_style_reference" to getString(R.string.next_step_title_mapping_multi_image_style_ref),
        "outpainting" to getString(R.string.next_step_title_mapping_outpainting),
        "smart_edit" to getString(R.string.next_step_title_mapping_smart_edit),
        "smart_reference" to getString(R.string.next_step_title_mapping_smart_reference),
        "style_reference" to getString(R.string.next_step_title_mapping_style_reference),
        "super_resolution" to getString(R.string.next_step_title_mapping_super_resolution),
        "text_generate_image" to "",
        "text_generate_video" to "",
        "video_template" to getString(R.string.dreamina_process_gen_video_template)
    )
) : IConfig<AiFeatureTitleConfig>

/** The settings under "ai_feature_process_titles": the step titles config. */
interface AiFeatureProcessTitles {
    fun getConfig(): AiFeatureTitleConfig
}
