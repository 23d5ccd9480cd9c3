/*
 * Holds one item's record as Gson maps it from snake_case JSON keys through the SerializedName
 * annotations. Every field is nullable with a null default, so a key missing from the payload
 * leaves that property null rather than zero or an empty list.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ItemDebugInfo (
  @SerializedName("vv")
  val vv: Long? = null,
  @SerializedName("create_time")
  val createTime: Long? = null,
  @SerializedName("review_time")
  val reviewTime: Long? = null,
  @SerializedName("first_show_time")
  val firstShowTime: Long? = null,
  @SerializedName("user_first_show_time")
  val userFirstShowTime: Long? = null,
  @SerializedName("operation_tags")
  val operationTags: List<com.bytedance.dreamina.streamprotocol.Tag>? = null,
  @SerializedName("quality_score")
  val qualityScore: Long? = null,
  @SerializedName("status")
  val status: Long? = null
) : Serializable {
  // Only the class name, not the field values
  override fun toString(): String = javaClass.name
}
