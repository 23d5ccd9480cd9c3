/*
 * Carries the common attributes of a referenced effect as parsed from JSON, mixing string
 * identifiers, long numeric codes and two string-to-string maps; all fields are nullable with null
 * defaults.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class EffectRefItemCommonAttr(
    @SerializedName("id")
    val id: String? = null,

    @SerializedName("effect_id")
    val effectId: String? = null,

    @SerializedName("effect_type")
    val effectType: Long? = null,

    @SerializedName("description")
    val description: String? = null,

    @SerializedName("cover_url")
    val coverUrl: String? = null,

    @SerializedName("cover_url_map")
    val coverUrlMap: Map<String, String>? = null,

    @SerializedName("smart_crop_loc")
    val smartCropLoc: Map<String, String>? = null,

    @SerializedName("status")
    val status: Long? = null,

    @SerializedName("title")
    val title: String? = null,
) : Serializable {
  /**
   * Returns the class name alone, so logs never show cover URLs or map contents.
   */
  override fun toString(): String {
    return EffectRefItemCommonAttr::class.java.name
  }
}
