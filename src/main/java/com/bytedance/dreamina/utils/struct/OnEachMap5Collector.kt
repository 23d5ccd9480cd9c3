/*
 * Turns each received value into a Tuple4 of four reflected property reads and forwards it
 * downstream, suspending until the downstream collector finishes with it.
 */
package com.bytedance.dreamina.utils.struct

import kotlin.reflect.KProperty1
import kotlinx.coroutines.flow.FlowCollector

class OnEachMap5Collector(
    private val collector: FlowCollector<Tuple4<Any?, Any?, Any?,Any?>>,
    private val firstProperty: KProperty1<Any?, Any?>,
    private val secondProperty: KProperty1<Any?, Any?>,
    private val thirdProperty: KProperty1<Any?, Any?>,
    private val fourthProperty: KProperty1<Any?, Any?>,
) : FlowCollector<Any?> {
    /**
     * All four reads come from one value, in order, before a single emission. Values reading 1, 2,
     * 3 and 4 yield Tuple4(1, 2, 3, 4), and a read that throws ends the collection.
     */
    override suspend fun emit(value: Any?) {
        collector.emit(
            Tuple4(
                firstProperty.get(value),
                secondProperty.get(value),
                thirdProperty.get(value),
                fourthProperty.get(value),
            )
        )
    }
}
