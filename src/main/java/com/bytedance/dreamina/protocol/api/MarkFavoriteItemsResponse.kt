/*
 * The reply to a batch favorite mark: the ret, errmsg, systime and logid envelope, plus one result
 * for each item in data.
 */
package com.bytedance.dreamina.protocol.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MarkFavoriteItemsResponse(
    @SerializedName("ret") val ret: String? = null,
    @SerializedName("errmsg") val errmsg: String? = null,
    @SerializedName("systime") val systime: String? = null,
    @SerializedName("logid") val logid: String? = null,
    @SerializedName("data") val data: MarkFavoriteItemsData? = null,
) : Serializable

/**
 * The outcomes for each item; each MarkFavoriteItemResult pairs an id with its status, where 0 is
 * success.
 */
data class MarkFavoriteItemsData(
    @SerializedName("result_list") val resultList: List<MarkFavoriteItemResult>? = null,
) : Serializable

/**
 * status 0 is success.
 */
data class MarkFavoriteItemResult(
    @SerializedName("id") val id: String? = null,
    @SerializedName("status") val status: Int? = null,
) : Serializable
