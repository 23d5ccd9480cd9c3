/*
 * Groups an asset's reference images and generated item ids as nullable lists; null means the key
 * was absent, which differs from an empty JSON array.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CommonAssetsContent(
    @SerializedName("refer_image_list") val referImageList: List<CommonAssetsReferImage>? = null,
    @SerializedName("generate_item_ids") val generateItemIds: List<Long>? = null,
) : Serializable {
    override fun toString(): String {
        return CommonAssetsContent::class.java.name
    }
}
