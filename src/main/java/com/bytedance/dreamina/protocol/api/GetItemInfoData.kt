package com.bytedance.dreamina.protocol.api

import com.bytedance.dreamina.streamprotocol.EffectItem
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The published item that get_item_info finds by its id. */
data class GetItemInfoData(
    @SerializedName("item") val item: EffectItem? = null,
) : Serializable
