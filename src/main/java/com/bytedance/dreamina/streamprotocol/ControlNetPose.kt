/*
 * Gson model with the same three ImageInfo keys as ControlNetDepth, each defaulting to null.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ControlNetPose(
    @SerializedName("image") val image: ImageInfo? = null,
    @SerializedName("origin_image") val originImage: ImageInfo? = null,
    @SerializedName("preview_image") val previewImage: ImageInfo? = null
) : Serializable {
    /**
     * Returns only the class name, hiding field values.
     */
    override fun toString(): String = javaClass.name
}
