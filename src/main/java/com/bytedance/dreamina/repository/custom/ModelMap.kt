package com.bytedance.dreamina.repository.custom

import com.bytedance.dreamina.repository.ext.effectId
import com.bytedance.dreamina.streamprotocol.AigcData

/**
 * Item ids per history record id, for the record helpers: a pair's item id, or every item of its
 * record when the id is null.
 */
fun buildModelMap(vararg models: Pair<AigcData, String?>): Map<String, List<String>> =
    models.associate { (data, itemId) ->
        (data.historyRecordId ?: "") to (itemId?.let { listOf(it) } ?: data.itemList.orEmpty().map { it.effectId })
    }
