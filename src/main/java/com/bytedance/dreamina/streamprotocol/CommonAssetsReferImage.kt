/*
 * Pairs one reference image with its style weight, both nullable; the weight is read as a Double,
 * so JSON integers and fractions both fit.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CommonAssetsReferImage(
    @SerializedName("image") val image: ImageInfo? = null,
    @SerializedName("style_weight") val styleWeight: Double? = null,
) : Serializable {
    override fun toString(): String {
        return CommonAssetsReferImage::class.java.name
    }
}
