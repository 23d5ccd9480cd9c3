/*
 * Pairs nullable type and value strings read by Gson; toString returns only the class name,
 * leaving out both.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Ipv6(
  @SerializedName("type")
  val type: String? = null,
  @SerializedName("value")
  val value: String? = null
) : Serializable {
  override fun toString(): String {
    return this::class.java.name;
  }

}
