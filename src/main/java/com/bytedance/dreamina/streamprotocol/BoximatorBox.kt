/*
 * Describes one box group: a color, its edge list, a motion path given as a list of number lists,
 * and a prompt, all nullable and bound to annotated keys.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BoximatorBox(
  @SerializedName("color")
  val color: String? = null,

  @SerializedName("boxes")
  val boxes: List<BoxEdges>? = null,

  @SerializedName("motion_path")
  val motionPath: List<List<Double>>? = null,

  @SerializedName("prompt")
  val prompt: String? = null,
) : Serializable {
  override fun toString(): String {
    return this.javaClass.name
  }
}
