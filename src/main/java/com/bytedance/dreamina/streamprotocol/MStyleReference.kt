/*
 * Describes one style reference for generation, with an image, its weight and the style's id,
 * title, title key and type. Gson maps each field to a snake_case key, and each field is nullable.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MStyleReference(
    @SerializedName("style_weight")
    val styleWeight: Double? = null,
    @SerializedName("image")
    val image: ImageInfo? = null,
    @SerializedName("style_item_id")
    val styleItemId: String? = null,
    @SerializedName("style_title")
    val styleTitle: String? = null,
    @SerializedName("style_title_starling_key")
    val styleTitleStarlingKey: String? = null,
    @SerializedName("style_type")
    val styleType: Int? = null
) : Serializable {
    /**
     * Only the class name comes back, so ids and titles stay out of log output.
     */
    override fun toString(): String = javaClass.name
}
