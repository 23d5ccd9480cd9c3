package com.bytedance.dreamina.protocol.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One history record and the items of it that a request names.
 */
data class ReqAssetID(
    @SerializedName("aigc_data_type") val aigcDataType: Int? = null,
    @SerializedName("history_record_id") val historyRecordId: String? = null,
    @SerializedName("history_item_id_list") val historyItemIdList: List<String>? = null,
) : Serializable
