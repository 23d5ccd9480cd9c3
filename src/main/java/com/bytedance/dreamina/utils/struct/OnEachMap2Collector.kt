/*
 * Reads one property from each received value by reflection and emits the result downstream as a
 * Tuple1. If the read throws, nothing is emitted and collection stops.
 */
package com.bytedance.dreamina.utils.struct

import kotlin.reflect.KProperty1
import kotlinx.coroutines.flow.FlowCollector

class OnEachMap2Collector(
    private val collector: FlowCollector<Tuple1<Any?>>,
    private val property: KProperty1<Any?, Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        collector.emit(Tuple1(property.get(value)))
    }
}
