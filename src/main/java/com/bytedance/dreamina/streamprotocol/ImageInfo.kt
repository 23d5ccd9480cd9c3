/*
 * Describes one image as Gson reads it: URI and URL strings, pixel size, format, optional nested
 * photo records, a cover URL map and source metadata.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field is nullable with a null default, so a partial JSON object still yields an instance;
 * callers must null-check width and height before doing arithmetic with them.
 */
data class ImageInfo(
    @SerializedName("image_uri")
    val imageUri: String? = null,
    @SerializedName("image_url")
    val imageUrl: String? = null,
    @SerializedName("width")
    val width: Int? = null,
    @SerializedName("height")
    val height: Int? = null,
    @SerializedName("format")
    val format: String? = null,
    @SerializedName("ever_photo")
    val everPhoto: EverPhoto? = null,
    @SerializedName("aigc_image")
    val aigcImage: MAigcImage? = null,
    @SerializedName("cover_url_map")
    val coverUrlMap: Map<String, String>? = null,
    @SerializedName("origin_url")
    val originUrl: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("link")
    val link: String? = null,
    @SerializedName("is_animated")
    val isAnimated: Boolean? = null
) : Serializable {
    override fun toString(): String {
        return ImageInfo::class.java.name
    }
}
