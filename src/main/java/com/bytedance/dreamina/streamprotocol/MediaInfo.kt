/*
 * Wraps one media item from JSON: a numeric mediaType plus optional image and video details.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MediaInfo(
    @SerializedName("media_type")
    val mediaType: Int? = null,

    @SerializedName("image_info")
    val imageInfo: ImageInfo? = null,

    @SerializedName("video_info")
    val videoInfo: VideoInfo? = null,

    ) : Serializable {
    /**
     * Prints only the class name, not field values.
     */
    override fun toString(): String = javaClass.name
}
