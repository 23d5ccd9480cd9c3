package com.bytedance.dreamina.protocol.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The history records to fetch, by history record id. */
data class GetHistoryByIdsReq(
    @SerializedName("history_ids") val historyIds: List<String>? = null,
) : Serializable
