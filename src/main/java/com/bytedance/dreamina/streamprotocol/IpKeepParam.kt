/*
 * Mirrors IpKeepAbility's description, character and weight fields but types characterId as a
 * String and adds an integer status, all nullable; Gson fills them from snake_case keys, and
 * toString shows only the class name.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class IpKeepParam(
  @SerializedName("description")
  val description: String? = null,
  @SerializedName("character_id")
  val characterId: String? = null,
  @SerializedName("character_name")
  val characterName: String? = null,
  @SerializedName("ref_ip_weight")
  val refIpWeight: Double? = null,
  @SerializedName("ref_id_weight")
  val refIdWeight: Double? = null,
  @SerializedName("status")
  val status: Int? = null
) : Serializable {
  override fun toString(): String {
    return this::class.java.name;
  }

}
