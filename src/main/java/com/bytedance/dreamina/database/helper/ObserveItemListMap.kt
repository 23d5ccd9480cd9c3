/*
 * Turns a flow of AigcData into a flow of each record's item list; collecting it collects the
 * upstream through ObserveItemListMapCollector, so nothing runs until collection starts.
 */
package com.bytedance.dreamina.database.helper

import com.bytedance.dreamina.streamprotocol.AigcData
import com.bytedance.dreamina.streamprotocol.EffectItem

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveItemListMap(
    private val upstream: Flow<AigcData>
) : Flow<List<EffectItem>?> {
    override suspend fun collect(collector: FlowCollector<List<EffectItem>?>) {
        val wrapper = ObserveItemListMapCollector(collector)
        upstream.collect(wrapper)
    }
}
