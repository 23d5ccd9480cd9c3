package com.bytedance.dreamina.repository.custom

import com.bytedance.dreamina.streamprotocol.ImageInfo
import java.io.Serializable

/**
 * An image as the generation screens hold it: imageUri is its key in the media store once
 * uploaded, imageUrl where it is shown from (a local path before the upload), coverUrlMap the urls of its
 * sizes keyed by width.
 */
data class DreaminaImageInfo(
    val imageUri: String? = null,
    val imageUrl: String? = null,
    val imageWidth: Int? = null,
    val imageHeight: Int? = null,
    val imageFormat: String? = null,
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
