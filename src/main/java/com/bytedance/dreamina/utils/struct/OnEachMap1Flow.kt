/*
 * Produces a flow with no work of its own until collected. Each collect call collects source
 * afresh through an OnEachMap1Collector, so downstream gets one Tuple1 of transform(value) per
 * source value, in source order.
 */
package com.bytedance.dreamina.utils.struct

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OnEachMap1Flow(
    private val source: Flow<Any?>,
    private val transform: (Any?) -> Any?
) : Flow<Tuple1<Any?>> {
    override suspend fun collect(collector: FlowCollector<Tuple1<Any?>>) {
        source.collect(
            OnEachMap1Collector(
                collector = collector,
                transform = transform
            )
        )
    }
}
