/*
 * Makes a flow that projects three properties out of every source element into a Tuple3, one tuple
 * per element in source order.
 */
package com.bytedance.dreamina.utils.struct

import kotlin.reflect.KProperty1
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OnEachMap4Flow(
    private val source: Flow<Any?>,
    private val firstProperty: KProperty1<Any?, Any?>,
    private val secondProperty: KProperty1<Any?, Any?>,
    private val thirdProperty: KProperty1<Any?, Any?>
) : Flow<Tuple3<Any?, Any?, Any?>> {
    /**
     * Every collect call subscribes to source again through a new collector. The properties are
     * handed on positionally, so swapping two arguments swaps the tuple slots they fill.
     */
    override suspend fun collect(collector: FlowCollector<Tuple3<Any?, Any?, Any?>>) {
        source.collect(
            OnEachMap4Collector(
                collector,
                firstProperty,
                secondProperty,
                thirdProperty
            )
        )
    }
}
