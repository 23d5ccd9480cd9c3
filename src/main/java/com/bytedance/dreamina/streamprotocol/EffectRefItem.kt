/*
 * Bundles a referenced effect's shared attributes with nested author, video and extra objects,
 * which Gson fills recursively; any missing key leaves its field null.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class EffectRefItem(
    @SerializedName("common_attr")
    val commonAttr: EffectRefItemCommonAttr? = null,

    @SerializedName("author")
    val author: User? = null,

    @SerializedName("video")
    val video: EffectVideo? = null,

    @SerializedName("feature")
    val feature: String? = null,

    @SerializedName("extra")
    val extra: EffectItemExtra? = null,
) : Serializable {
  /**
   * Returns the class name alone, hiding the nested objects from logs.
   */
  override fun toString(): String {
    return EffectRefItem::class.java.name
  }
}
