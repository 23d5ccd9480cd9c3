/*
 * Models optional extra attributes of an effect item, mapped from JSON keys by Gson; each field is
 * nullable and stays null when its key is absent.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class EffectItemExtra(
    @SerializedName("debug_info")
    val debugInfo: ItemDebugInfo? = null,

    @SerializedName("ab_tags")
    val abTags: String? = null,

    @SerializedName("video_template_official")
    val videoTemplateOfficial: Boolean? = null,

    @SerializedName("template_type")
    val templateType: String? = null,

    @SerializedName("ai_feature")
    val aiFeature: String? = null,
) : Serializable {
  /**
   * Prints only the class name, so logs never show field values.
   */
  override fun toString(): String {
    return EffectItemExtra::class.java.name
  }
}
