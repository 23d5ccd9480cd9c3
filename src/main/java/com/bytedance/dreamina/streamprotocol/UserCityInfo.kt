/*
 * Carries a city name, code, timestamp and place identifiers parsed from JSON by Gson. Every field
 * is nullable and null by default.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UserCityInfo(
    @SerializedName("City") val city: String? = null,
    @SerializedName("Code") val code: Long? = null,
    @SerializedName("LastTime") val lastTime: Long? = null,
    @SerializedName("CountryGeonameID") val countryGeonameID: Long? = null,
    @SerializedName("SubdivisionGeonameID") val subdivisionGeonameID: List<Long>? = null,
    @SerializedName("CityGeonameID") val cityGeonameID: Long? = null,
    @SerializedName("DistrictGeonameID") val districtGeonameID: Long? = null,
    @SerializedName("TownGeonameID") val townGeonameID: Long? = null,
    @SerializedName("VillageGeonameID") val villageGeonameID: Long? = null
) : Serializable {
    override fun toString(): String {
        return this::class.java.name
    }
}
