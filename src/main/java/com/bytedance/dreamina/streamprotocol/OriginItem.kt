package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * @param width: 图片宽度
 * @param height: 图片高度
 * @param format: 图片格式，如jpg, jpeg, png等
 * @param is_origin_item: 是否是原生素材
 */

data class OriginItem(
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("width") val width: Int? = null,
    @SerializedName("height") val height: Int? = null,
    @SerializedName("uri") val uri: String? = null,
    @SerializedName("format") val format: String? = null,
    @SerializedName("is_origin_item") val isOriginItem: Boolean? = null
) : Serializable {
    /**
     * Class name only, so the image URL and uri stay out of log output.
     */
    override fun toString(): String = javaClass.name
}
