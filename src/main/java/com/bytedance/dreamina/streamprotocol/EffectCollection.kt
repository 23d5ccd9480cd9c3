package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A collection of results shown as one item: its sub-items.
 */
data class EffectCollection(
    @SerializedName("item_list") val itemList: List<EffectItem>? = null,
) : Serializable
