/*
 * Holds minimum and maximum length limits and a pixel-count cap for images; the Long fields accept
 * values beyond Int range, and null means no value was sent.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ImageRangeConfig(
    @SerializedName("min_length")
    val minLength: Long? = null,
    @SerializedName("max_length")
    val maxLength: Long? = null,
    @SerializedName("max_pixel_num")
    val maxPixelNum: Long? = null
) : Serializable {
    override fun toString(): String = javaClass.name
}
