/*
 * Wraps a list of LensRecipe entries and a default_val_idx read from JSON. The index is kept as
 * sent, with no check here against the list's size.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LensMotionValue (
  @SerializedName("lens_recipe_list")
  val lensRecipeList: List<com.bytedance.dreamina.streamprotocol.LensRecipe>? = null,
  @SerializedName("default_val_idx")
  val defaultValIdx: Int? = null
) : Serializable {
  // Only the class name, not the field values
  override fun toString(): String = javaClass.name
}
