/*
 * Makes a flow that projects one property out of every source element. Nothing is read until
 * collect runs; each call then collects source through an OnEachMap2Collector, emitting one Tuple1
 * per element in source order.
 */
package com.bytedance.dreamina.utils.struct

import kotlin.reflect.KProperty1
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OnEachMap2Flow(
    private val source: Flow<Any?>,
    private val property: KProperty1<Any?, Any?>
) : Flow<Tuple1<Any?>> {
    override suspend fun collect(collector: FlowCollector<Tuple1<Any?>>) {
        source.collect(
            OnEachMap2Collector(
                collector = collector,
                property = property
            )
        )
    }
}
