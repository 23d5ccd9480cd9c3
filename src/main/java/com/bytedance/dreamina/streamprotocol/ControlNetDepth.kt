/*
 * Gson model for the image, origin_image and preview_image keys; each defaults to null.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ControlNetDepth(
    @SerializedName("image") val image: ImageInfo? = null,
    @SerializedName("origin_image") val originImage: ImageInfo? = null,
    @SerializedName("preview_image") val previewImage: ImageInfo? = null
) : Serializable {
    /**
     * Returns only the class name, hiding field values.
     */
    override fun toString(): String = javaClass.name
}
