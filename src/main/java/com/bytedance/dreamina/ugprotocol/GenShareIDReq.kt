/*
 * Request body of the share-id endpoint, with Gson field names in snake_case.
 */
package com.bytedance.dreamina.ugprotocol

import com.google.gson.annotations.SerializedName

/**
 * itemIDs must be given; templateID and shareWay default to null.
 */
data class GenShareIDReq(
    @SerializedName("item_ids") val itemIDs: List<String>,
    @SerializedName("template_id") val templateID: String? = null,
    @SerializedName("share_way") val shareWay: String? = null,
)
