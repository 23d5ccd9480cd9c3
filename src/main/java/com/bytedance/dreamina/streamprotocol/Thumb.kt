/*
 * Groups a thumbnail's per-image detail entries with the info they share, and either part is null
 * when its JSON key is missing.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Thumb(
    @SerializedName("detail_infos")
    val detailInfos: List<ThumbDetailInfo>? = null,
    @SerializedName("thumb_common_info")
    val thumbCommonInfo: ThumbCommonInfo? = null,
) : Serializable {
    override fun toString(): String {
        return Thumb::class.java.name
    }
}
