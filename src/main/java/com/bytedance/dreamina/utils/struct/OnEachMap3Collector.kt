/*
 * Turns each received value into a Tuple2 of two reflected property reads and forwards it
 * downstream.
 */
package com.bytedance.dreamina.utils.struct

import kotlin.reflect.KProperty1
import kotlinx.coroutines.flow.FlowCollector

class OnEachMap3Collector(
    private val collector: FlowCollector<Tuple2<Any?, Any?>>,
    private val firstProperty: KProperty1<Any?, Any?>,
    private val secondProperty: KProperty1<Any?, Any?>
) : FlowCollector<Any?> {
    /**
     * Both properties are read from the same value before a single emission, so a pair never mixes
     * two elements. Properties that read 1 and 2 give Tuple2(1, 2).
     */
    override suspend fun emit(value: Any?) {
        collector.emit(
            Tuple2(
                firstProperty.get(value),
                secondProperty.get(value)
            )
        )
    }
}
