/*
 * Sets one favorite state on the history items that each ReqAssetID names within its record.
 */
package com.bytedance.dreamina.protocol.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MarkFavoriteItemsReq(
    @SerializedName("item_list") val itemList: List<ReqAssetID>? = null,
    @SerializedName("state") val state: Int? = null,
) : Serializable
