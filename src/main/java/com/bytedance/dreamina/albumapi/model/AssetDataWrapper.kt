/*
 * Pairs an asset id with its AigcData and resource id list.
 */
package com.bytedance.dreamina.albumapi.model

import com.bytedance.dreamina.streamprotocol.AigcData

data class AssetDataWrapper(
    val assetId: String,
    val aigcData: AigcData,
    val resIds: List<String>
)
