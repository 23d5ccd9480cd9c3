/*
 * Describes one thumbnail image as nullable JSON fields: its frame count, width, height, uri, url
 * and MIME type.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ThumbDetailInfo(
    @SerializedName("frame_count")
    val frameCount: Int? = null,
    @SerializedName("image_width")
    val imageWidth: Int? = null,
    @SerializedName("image_height")
    val imageHeight: Int? = null,
    @SerializedName("uri")
    val uri: String? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("mime_type")
    val mimeType: String? = null,
) : Serializable {
    /**
     * Prints only the class name, so uri and url never reach logs through toString.
     */
    override fun toString(): String {
        return ThumbDetailInfo::class.java.name
    }
}
