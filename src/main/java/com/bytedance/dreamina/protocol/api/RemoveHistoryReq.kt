/*
 * Names the history records to remove by id, and lists of item ids under string keys in
 * itemIdListMap.
 */
package com.bytedance.dreamina.protocol.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RemoveHistoryReq(
    @SerializedName("id_list") val idList: List<String>? = null,
    @SerializedName("item_id_list_map") val itemIdListMap: Map<String, List<String>>? = null,
) : Serializable
