/*
 * Asks for the queue state of the listed history records, sent as history_ids.
 */
package com.bytedance.dreamina.protocol.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GetHistoryQueueInfoReq(
    @SerializedName("history_ids") val historyIds: List<String>? = null,
) : Serializable
