/*
 * Turns each received value into a Tuple5 of five reflected property reads and forwards it to the
 * downstream collector. This is the widest of these collectors.
 */
package com.bytedance.dreamina.utils.struct

import kotlin.reflect.KProperty1
import kotlinx.coroutines.flow.FlowCollector

class OnEachMap6Collector(
    private val collector: FlowCollector<Tuple5<Any?, Any?, Any?,Any?,Any?>>,
    private val firstProperty: KProperty1<Any?, Any?>,
    private val secondProperty: KProperty1<Any?, Any?>,
    private val thirdProperty: KProperty1<Any?, Any?>,
    private val fourthProperty: KProperty1<Any?, Any?>,
    private val fifthProperty: KProperty1<Any?, Any?>,
) : FlowCollector<Any?> {
    /**
     * All five reads come from the same value, first to fifth, before one emission. Properties
     * reading 1 to 5 give Tuple5(1, 2, 3, 4, 5); if any read throws, no tuple is emitted for that
     * value.
     */
    override suspend fun emit(value: Any?) {
        collector.emit(
            Tuple5(
                firstProperty.get(value),
                secondProperty.get(value),
                thirdProperty.get(value),
                fourthProperty.get(value),
                fifthProperty.get(value)
            )
        )
    }
}
