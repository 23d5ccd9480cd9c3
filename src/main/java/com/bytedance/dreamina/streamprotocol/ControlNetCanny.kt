/*
 * Canny control input decoded by Gson: the working image, the original image and a preview image,
 * each a nullable ImageInfo.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ControlNetCanny(
    @SerializedName("image") val image: ImageInfo? = null,
    @SerializedName("origin_image") val originImage: ImageInfo? = null,
    @SerializedName("preview_image") val previewImage: ImageInfo? = null
) : Serializable {
    override fun toString(): String {
        return ControlNetCanny::class.java.name
    }
}
