/*
 * Carries an image-count limit with its ability name, mapped from JSON by Gson; both fields may be
 * null.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class InputImageLimit(
    @SerializedName("max_image_num")
    val maxImageNum: Long? = null,
    @SerializedName("ability_name")
    val abilityName: String? = null
) : Serializable {
    override fun toString(): String {
        return javaClass.name
    }
}
