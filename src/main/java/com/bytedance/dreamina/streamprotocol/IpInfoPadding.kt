/*
 * Carries a nullable city name, city code and recommended IP city, mapped by Gson from PascalCase
 * keys; toString returns only the class name.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class IpInfoPadding(
  @SerializedName("City")
  val city: String? = null,
  @SerializedName("CityCode")
  val cityCode: Long? = null,
  @SerializedName("RecommendIPCity")
  val recommendIPCity: String? = null
) : Serializable {
  override fun toString(): String {
    return this::class.java.name;
  }

}
