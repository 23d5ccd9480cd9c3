package com.bytedance.dreamina.protocol.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One page of the user's assets: [count] of them from [offset], of the asset types listed (image 1,
 * video 7, as the favourite marks name them), only favourites when [onlyFavorited].
 */
class GetAssetListReq(
    @SerializedName("count") val count: Int? = null,
    @SerializedName("offset") val offset: Long? = null,
    @SerializedName("asset_type_list") val assetTypeList: List<Int>? = null,
    @SerializedName("only_favorited") val onlyFavorited: Boolean? = null,
) : Serializable
