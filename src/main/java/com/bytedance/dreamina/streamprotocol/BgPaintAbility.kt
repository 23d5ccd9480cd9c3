/*
 * Groups four optional ImageInfo values that Gson fills from the image, mask, origin_image and
 * origin_mask keys, each null when absent.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BgPaintAbility(
    @SerializedName("image")
    val image: ImageInfo? = null,
    @SerializedName("mask")
    val mask: ImageInfo? = null,
    @SerializedName("origin_image")
    val originImage: ImageInfo? = null,
    @SerializedName("origin_mask")
    val originMask: ImageInfo? = null,
) : Serializable {
    /**
     * Yields only the class name, keeping image data out of the string form.
     */
    override fun toString(): String {
        return javaClass.name
    }
}
