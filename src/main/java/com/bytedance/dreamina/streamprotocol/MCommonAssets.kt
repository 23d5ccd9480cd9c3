/*
 * Describes one asset as read from JSON: its type and code strings, an integer status, reference
 * images and the ids of items generated from it.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MCommonAssets(
    @SerializedName("asset_type")
    val assetType: String? = null,
    @SerializedName("asset_code")
    val assetCode: String? = null,
    @SerializedName("status")
    val status: Int? = null,
    @SerializedName("refer_image_list")
    val referImageList: List<CommonAssetsReferImage>? = null,
    @SerializedName("generate_item_ids")
    val generateItemIds: List<String>? = null
) : Serializable {
    override fun toString() = javaClass.name
}
