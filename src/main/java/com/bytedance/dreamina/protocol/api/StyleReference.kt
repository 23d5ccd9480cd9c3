package com.bytedance.dreamina.protocol.api

import com.bytedance.dreamina.streamprotocol.ImageInfo
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The style image of a blend and how strongly it applies, as the request carries it.
 */
data class StyleReference(
    @SerializedName("weight") val styleWeight: Double? = null,
    @SerializedName("image") val image: ImageInfo? = null,
    @SerializedName("style_item_id") val styleItemId: String? = null,
    @SerializedName("title") val styleTitle: String? = null,
    @SerializedName("title_starling_key") val styleTitleStarlingKey: String? = null,
    @SerializedName("type") val styleType: Int? = null,
) : Serializable
