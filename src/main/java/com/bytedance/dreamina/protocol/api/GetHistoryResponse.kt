/*
 * Decodes the history reply: the common envelope plus data, whose records_list is read into a list
 * of AigcData records; any key the body omits leaves its property null.
 */
package com.bytedance.dreamina.protocol.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GetHistoryResponse(
    @SerializedName("ret") val ret: String? = null,
    @SerializedName("errmsg") val errmsg: String? = null,
    @SerializedName("systime") val systime: String? = null,
    @SerializedName("logid") val logid: String? = null,
    @SerializedName("data") val data: GetHistoryData? = null,
) : Serializable

/** The user's generation records, newest first. */
data class GetHistoryData(
    @SerializedName("records_list") val recordsList: List<com.bytedance.dreamina.streamprotocol.AigcData>? = null,
) : Serializable
