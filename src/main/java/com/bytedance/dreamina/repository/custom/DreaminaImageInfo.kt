package com.bytedance.dreamina.repository.custom

import com.bytedance.dreamina.streamprotocol.ImageInfo
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * An image as the generation screens hold it: imageUri is its key in the media store once
 * uploaded, imageUrl where it is shown from (a local path before the upload), coverUrlMap the urls of its
 * sizes keyed by width.
 */
data class DreaminaImageInfo(
    @SerializedName("image_uri") val imageUri: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("width") val imageWidth: Int? = null,
    @SerializedName("height") val imageHeight: Int? = null,
    @SerializedName("format") val imageFormat: String? = null,
    val featureTag: String? = null,
    val cropImageUrl: String? = null,
    val coverUrlMap: Map<String, String>? = null,
) : Serializable {
    val width: Int? get() = imageWidth
    val height: Int? get() = imageHeight
    val format: String? get() = imageFormat
}

/** The image as a record's mock data shows it until the server answers. */
fun DreaminaImageInfo.toMockImageInfo(): ImageInfo = ImageInfo(
    imageUri = imageUri,
    imageUrl = imageUrl,
    width = imageWidth,
    height = imageHeight,
    format = imageFormat,
    originUrl = imageUrl,
)
