package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Both keys are nullable strings, and nothing here requires either one to be set.
 */
data class LensRecipeInput (
  @SerializedName("lens_recipe_key")
  val lensRecipeKey: String? = null,
  @SerializedName("strength_key")
  val strengthKey: String? = null
) : Serializable {
  // Only the class name, not the field values
  override fun toString(): String = javaClass.name
}
