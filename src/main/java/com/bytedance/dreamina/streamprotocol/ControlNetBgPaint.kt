/*
 * Background-paint input decoded by Gson, pairing an image with its mask and keeping the original
 * image and original mask in separate ImageInfo fields.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ControlNetBgPaint(
    @SerializedName("image") val image: ImageInfo? = null,
    @SerializedName("mask") val mask: ImageInfo? = null,
    @SerializedName("origin_image") val originImage: ImageInfo? = null,
    @SerializedName("origin_mask") val originMask: ImageInfo? = null
) : Serializable {
    override fun toString(): String {
        return ControlNetBgPaint::class.java.name
    }
}
