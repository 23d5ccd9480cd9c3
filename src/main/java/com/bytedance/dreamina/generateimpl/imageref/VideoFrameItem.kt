package com.bytedance.dreamina.generateimpl.imageref

import com.bytedance.dreamina.repository.custom.DreaminaImageInfo
import java.io.Serializable

/**
 * A first or last frame picked for a video generation. An image without an imageUri has not been
 * uploaded yet and is shown from its local path (imageUrl); coverUrl, when set, is the url picked
 * for the display size.
 */
data class VideoFrameItem(
    val imageInfo: DreaminaImageInfo,
    val checked: Boolean = false,
    val lock: Boolean = false,
    val coverUrl: String? = null,
    val hideMode: Boolean = false,
    val needReplace: Boolean = false,
) : Serializable {
    val displayImageUrl: String
        get() = coverUrl?.takeIf { it.isNotBlank() } ?: imageInfo.imageUrl.orEmpty()

    /** Where the frame's image is: a local file until it has been uploaded. */
    val source: ImageSource
        get() = if (isLocalImage()) ImageSource.LOCAL else ImageSource.NET

    fun isLocalImage(): Boolean = imageInfo.imageUri.isNullOrBlank()
}
