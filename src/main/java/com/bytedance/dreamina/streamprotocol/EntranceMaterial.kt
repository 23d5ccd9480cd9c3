/*
 * Gson decodes the title, subtitle, button text, button schema, and image and video lists into
 * these fields, all nullable, so Kotlin makes callers handle a null list before iterating it.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class EntranceMaterial (
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("sub_title")
    val subTitle: String? = null,
    @SerializedName("button")
    val button: String? = null,
    @SerializedName("button_schema")
    val buttonSchema: String? = null,
    @SerializedName("image_infos")
    val imageInfos: List<ImageInfo>? = null,
    @SerializedName("video_infos")
    val videoInfos: List<VideoInfo>? = null,
) : Serializable {
    override fun toString(): String = javaClass.name
}
