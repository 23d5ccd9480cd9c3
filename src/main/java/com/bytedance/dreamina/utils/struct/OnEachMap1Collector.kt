/*
 * Maps each received value through transform and wraps the result in a Tuple1. It then forwards
 * that tuple to the downstream collector and suspends until the collector returns.
 */
package com.bytedance.dreamina.utils.struct

import kotlinx.coroutines.flow.FlowCollector

class OnEachMap1Collector(
    private val collector: FlowCollector<Tuple1<Any?>>,
    private val transform: (Any?) -> Any?
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        collector.emit(Tuple1(transform(value)))
    }
}
