/*
 * Decodes the queue-info reply: the common envelope plus a map from each requested history record
 * id to a wrapper around that record's QueueInfo; missing keys stay null.
 */
package com.bytedance.dreamina.protocol.api

import com.bytedance.dreamina.streamprotocol.QueueInfo
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GetHistoryQueueInfoResponse(
    @SerializedName("ret") val ret: String? = null,
    @SerializedName("errmsg") val errmsg: String? = null,
    @SerializedName("systime") val systime: String? = null,
    @SerializedName("logid") val logid: String? = null,
    /** The queue state of each requested record, by history record id. */
    @SerializedName("data") val data: Map<String, HistoryQueueInfo>? = null,
) : Serializable

/**
 * Map value of the reply; queueInfo stays null when that entry has no queue_info key.
 */
data class HistoryQueueInfo(
    @SerializedName("queue_info") val queueInfo: QueueInfo? = null,
) : Serializable
