/*
 * Pairs a format string with a nullable list of ImageInfo entries under Gson keys; toString prints
 * only the class name.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class EffectImage(
    @SerializedName("format")
    val format: String? = null,
    @SerializedName("large_images")
    val largeImages: List<ImageInfo>? = null
) : Serializable {
    override fun toString(): String {
        return EffectImage::class.java.name
    }
}
