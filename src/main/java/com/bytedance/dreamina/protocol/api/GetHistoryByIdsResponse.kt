package com.bytedance.dreamina.protocol.api

import com.bytedance.dreamina.streamprotocol.AigcData
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** data: the records found, by history record id. */
data class GetHistoryByIdsResponse(
    @SerializedName("ret") val ret: String? = null,
    @SerializedName("errmsg") val errmsg: String? = null,
    @SerializedName("systime") val systime: String? = null,
    @SerializedName("logid") val logid: String? = null,
    @SerializedName("data") val data: Map<String, AigcData>? = null,
) : Serializable
