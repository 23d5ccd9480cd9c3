/*
 * Holds IP-derived location and network details that Gson maps from PascalCase JSON keys, unlike
 * the snake_case keys of the sibling classes; every field is nullable with a null default, so a
 * partial payload still deserializes.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class IpInfo(
  @SerializedName("Country")
  val country: String? = null,
  @SerializedName("Province")
  val province: String? = null,
  @SerializedName("City")
  val city: String? = null,
  @SerializedName("Owner")
  val owner: String? = null,
  @SerializedName("Carrier")
  val carrier: String? = null,
  @SerializedName("Latitude")
  val latitude: String? = null,
  @SerializedName("Longitude")
  val longitude: String? = null,
  @SerializedName("CityCode")
  val cityCode: Long? = null,
  @SerializedName("UserIp")
  val userIp: String? = null,
  @SerializedName("UploadTime")
  val uploadTime: Long? = null,
  @SerializedName("CountryCode")
  val countryCode: String? = null,
  @SerializedName("CountryGeonameID")
  val countryGeonameID: Long? = null,
  @SerializedName("SubdivisionGeonameID")
  val subdivisionGeonameID: List<Long>? = null,
  @SerializedName("CityGeonameID")
  val cityGeonameID: Long? = null,
  @SerializedName("DistrictGeonameID")
  val districtGeonameID: Long? = null,
  @SerializedName("TownGeonameID")
  val townGeonameID: Long? = null,
  @SerializedName("VillageGeonameID")
  val villageGeonameID: Long? = null
) : Serializable {
  /**
   * Replaces the generated data-class toString, so printing or logging an instance shows only the
   * class name and none of the location or coordinate fields; the generated equals and hashCode
   * still compare every field.
   */
  override fun toString(): String {
    return this::class.java.name;
  }

}
