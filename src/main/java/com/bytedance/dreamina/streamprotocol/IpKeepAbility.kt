/*
 * Describes a character reference with nullable weights, an image and an ID mapped from snake_case
 * keys by Gson; here characterId is a Long, whereas IpKeepParam carries it as a String.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class IpKeepAbility(
  @SerializedName("description")
  val description: String? = null,
  @SerializedName("ref_ip_weight")
  val refIpWeight: Double? = null,
  @SerializedName("ref_id_weight")
  val refIdWeight: Double? = null,
  @SerializedName("image")
  val image: ImageInfo? = null,
  @SerializedName("character_id")
  val characterId: Long? = null,
  @SerializedName("character_name")
  val characterName: String? = null
) : Serializable {
  override fun toString(): String {
    return this::class.java.name;
  }

}
