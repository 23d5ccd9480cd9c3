package com.bytedance.dreamina.protocol.api

import com.bytedance.dreamina.streamprotocol.Asset
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A page of the user's assets, newest first, and where the next page starts. */
data class GetAssetListData(
    @SerializedName("asset_list") val assetList: List<Asset>? = null,
    @SerializedName("has_more") val hasMore: Boolean? = null,
    @SerializedName("next_offset") val nextOffset: Long? = null,
) : Serializable
