/*
 * Gson-mapped, Serializable template configuration that pairs an enable flag and an item id with
 * nested ImageInfo and VideoInfo, each of them nullable.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VideoTemplateConf(
    //  是否开通
    @SerializedName("enable")
    val enable: Boolean? = null,
    @SerializedName("video_template_item_id")
    val videoTemplateItemId: String? = null,
    @SerializedName("image_info")
    val imageInfo: ImageInfo? = null,
    @SerializedName("video_info")
    val videoInfo: VideoInfo? = null,
): Serializable {
    /**
     * Prints only the class name, without any nested objects.
     */
    override fun toString(): String {
        return javaClass.name
    }
}
