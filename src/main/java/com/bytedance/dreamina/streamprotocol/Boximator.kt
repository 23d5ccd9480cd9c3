/*
 * Holds box-animation settings that Gson reads from or writes as JSON; each field binds to its
 * annotated snake_case key and stays null when that key is absent.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Boximator(
  @SerializedName("enable")
  val enable: Boolean? = null,

  @SerializedName("boxes")
  val boxes: List<BoximatorBox>? = null,

  @SerializedName("boximator_image")
  val boximatorImage: ImageInfo? = null,

  @SerializedName("draft")
  val draft: String? = null,

  @SerializedName("draft_file")
  val draftFile: FileInfo? = null,
) : Serializable {
  /**
   * Returns only the class name, so field values never appear in logs.
   */
  override fun toString(): String {
    return this.javaClass.name
  }
}
