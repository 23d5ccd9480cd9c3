/*
 * Groups a list of process nodes with two integer counts, all nullable and defaulting to null when
 * Gson finds no matching key.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class EffectProcess(
    @SerializedName("nodes")
    val nodes: List<EffectProcessNode>? = null,

    @SerializedName("total")
    val total: Int? = null,

    @SerializedName("total_features")
    val totalFeatures: Int? = null,
) : Serializable {
  /**
   * Omits field values and returns only the class name.
   */
  override fun toString(): String {
    return EffectProcess::class.java.name
  }
}
