/*
 * Decodes one page of the asset list: the envelope fields plus data, which holds the assets, the
 * has-more flag and the offset for the next page's request.
 */
package com.bytedance.dreamina.protocol.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GetAssetListResponse(
    @SerializedName("ret") val ret: String? = null,
    @SerializedName("errmsg") val errmsg: String? = null,
    @SerializedName("systime") val systime: String? = null,
    @SerializedName("logid") val logid: String? = null,
    @SerializedName("data") val data: GetAssetListData? = null,
) : Serializable
