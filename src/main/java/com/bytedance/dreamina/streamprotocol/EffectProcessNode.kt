/*
 * Describes one node of an effect process as Gson reads it, linking a nested effect item to
 * integer and long values; every field defaults to null.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class EffectProcessNode(
    @SerializedName("effect")
    val effect: EffectItem? = null,

    @SerializedName("ai_feature")
    val aiFeature: String? = null,

    @SerializedName("start_ts")
    val startTs: Int? = null,

    @SerializedName("clip_item_id")
    val clipItemId: Long? = null,

    @SerializedName("node_idx")
    val nodeIdx: Int? = null,
) : Serializable {
  /**
   * Returns just the class name, while the data-class equality still compares all fields.
   */
  override fun toString(): String {
    return EffectProcessNode::class.java.name
  }
}
