/*
 * Makes a flow that projects four properties out of every source element into a Tuple4. It does
 * nothing until collected, and each collect call restarts source.
 */
package com.bytedance.dreamina.utils.struct

import kotlin.reflect.KProperty1
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OnEachMap5Flow(
    private val source: Flow<Any?>,
    private val firstProperty: KProperty1<Any?, Any?>,
    private val secondProperty: KProperty1<Any?, Any?>,
    private val thirdProperty: KProperty1<Any?, Any?>,
    private val fourthProperty: KProperty1<Any?, Any?>,
) : Flow<Tuple4<Any?, Any?, Any?,Any?>> {
    /**
     * Each source element reaches the downstream collector as exactly one Tuple4. The argument
     * order below decides which property fills each slot, with firstProperty first through
     * fourthProperty fourth.
     */
    override suspend fun collect(collector: FlowCollector<Tuple4<Any?, Any?, Any?,Any?>>) {
        source.collect(
            OnEachMap5Collector(
                collector,
                firstProperty,
                secondProperty,
                thirdProperty,
                fourthProperty
            )
        )
    }
}
