/*
 * Gson-mapped holder of two optional nested objects, keyed realman_avatar and live_photo; either
 * stays null when missing.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class I2VOpt(
    @SerializedName("realman_avatar")
    val realmanAvatar: RealmanAvatar? = null,
    @SerializedName("live_photo")
    val livePhoto: Livephoto? = null
) : Serializable {
    override fun toString(): String {
        return I2VOpt::class.java.name
    }
}
