/*
 * Describes one recipe entry as Gson reads it: an icon, key, name, a nested LensRecipeStrength
 * list and default_strength_idx. Properties are nullable with null defaults, and the data class
 * compares all six, lists included, in equals and hashCode.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LensRecipe (
  @SerializedName("icon")
  val icon: com.bytedance.dreamina.streamprotocol.ImageInfo? = null,
  @SerializedName("key")
  val key: String? = null,
  @SerializedName("name")
  val name: String? = null,
  @SerializedName("strength_list")
  val strengthList: List<com.bytedance.dreamina.streamprotocol.LensRecipeStrength>? = null,
  @SerializedName("default_strength_idx")
  val defaultStrengthIdx: Int? = null,
  @SerializedName("name_starling_key")
  val nameStarlingKey: String? = null
) : Serializable {
  // Only the class name, not the field values
  override fun toString(): String = javaClass.name
}
