/*
 * Canvas record with a string id, creation and modification stamps as nullable Long values, and
 * asset options, bound by Gson to the create_at, modify_at and asset_option keys.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Canvas(
  @SerializedName("id")
  val id: String? = null,

  @SerializedName("create_at")
  val createAt: Long? = null,

  @SerializedName("modify_at")
  val modifyAt: Long? = null,

  @SerializedName("asset_option")
  val assetOption: AssetOption? = null,
) : Serializable {
  override fun toString(): String {
    return this.javaClass.name
  }
}
