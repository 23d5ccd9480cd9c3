/*
 * Groups a background image, a list of foreground images and a Double strength for Gson mapping;
 * no range is checked on strength here.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FusionParams(
    @SerializedName("bg_image")
    val bgImage: ImageInfo? = null,
    @SerializedName("fg_images")
    val fgImages: List<ImageInfo>? = null,
    @SerializedName("strength")
    val strength: Double? = null
) : Serializable {

    override fun toString(): String {
        return javaClass.name
    }
}
