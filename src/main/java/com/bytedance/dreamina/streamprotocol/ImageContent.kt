/*
 * Wraps one ImageInfo under the image_content key, so the image sits one JSON level down.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ImageContent(
    @SerializedName("image_content")
    val imageContent: ImageInfo? = null
) : Serializable {
    override fun toString(): String {
        return ImageContent::class.java.name
    }
}
