/*
 * Maps one strength entry from JSON: a name, a strength as a Double, a strength_key and a
 * name_starling_key. Each is null when its key is absent, since all defaults are null.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LensRecipeStrength (
  @SerializedName("name")
  val name: String? = null,
  @SerializedName("strength")
  val strength: Double? = null,
  @SerializedName("strength_key")
  val strengthKey: String? = null,
  @SerializedName("name_starling_key")
  val nameStarlingKey: String? = null
) : Serializable {
  // Only the class name, not the field values
  override fun toString(): String = javaClass.name
}
