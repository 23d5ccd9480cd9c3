/*
 * Holds location data decoded by Gson from PascalCase keys such as "CityCode", unlike the
 * snake_case keys of the neighbouring types; Gson matches names case-sensitively, so a "cityCode"
 * key would leave the field null.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Latitude and longitude stay strings exactly as received, and SubdivisionGeonameID alone is a
 * list, so callers parse coordinates themselves and may get several subdivision ids.
 */
data class RecommendCityInfo(
    @SerializedName("City")
    val city: String? = null,
    @SerializedName("CityCode")
    val cityCode: Long? = null,
    @SerializedName("District")
    val district: String? = null,
    @SerializedName("DistrictCode")
    val districtCode: Long? = null,
    @SerializedName("Latitude")
    val latitude: String? = null,
    @SerializedName("Longitude")
    val longitude: String? = null,
    @SerializedName("LastTime")
    val lastTime: Long? = null,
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
     * Returns only the class name, keeping coordinates out of logs.
     */
    override fun toString(): String {
        return javaClass.name
    }
}
