/*
 * Forwards each AigcData emitted upstream to the downstream collector as its item list, passing
 * null through when itemList is null.
 */
package com.bytedance.dreamina.database.helper

import com.bytedance.dreamina.streamprotocol.AigcData
import com.bytedance.dreamina.streamprotocol.EffectItem

import kotlinx.coroutines.flow.FlowCollector

class ObserveItemListMapCollector(
    private val collector: FlowCollector<List<EffectItem>?>
) : FlowCollector<AigcData> {
    override suspend fun emit(value: AigcData) {
        collector.emit(value.itemList)
    }
}
