/*
 * Makes a flow that projects two properties out of each source element into a Tuple2. Each collect
 * call collects source again.
 */
package com.bytedance.dreamina.utils.struct

import kotlin.reflect.KProperty1
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OnEachMap3Flow(
    private val source: Flow<Any?>,
    private val firstProperty: KProperty1<Any?, Any?>,
    private val secondProperty: KProperty1<Any?, Any?>
) : Flow<Tuple2<Any?, Any?>> {
    /**
     * Properties are passed positionally, so their order here fixes which tuple slot each value
     * fills: firstProperty goes to first and secondProperty to second.
     */
    override suspend fun collect(collector: FlowCollector<Tuple2<Any?, Any?>>) {
        source.collect(
            OnEachMap3Collector(
                collector,
                firstProperty,
                secondProperty
            )
        )
    }
}
