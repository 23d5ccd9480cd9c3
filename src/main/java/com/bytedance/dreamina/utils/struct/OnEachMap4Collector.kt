/*
 * Turns each received value into a Tuple3 of three reflected property reads and forwards it to the
 * downstream collector.
 */
package com.bytedance.dreamina.utils.struct

import kotlin.reflect.KProperty1
import kotlinx.coroutines.flow.FlowCollector

class OnEachMap4Collector(
    private val collector: FlowCollector<Tuple3<Any?, Any?, Any?>>,
    private val firstProperty: KProperty1<Any?, Any?>,
    private val secondProperty: KProperty1<Any?, Any?>,
    private val thirdProperty: KProperty1<Any?, Any?>
) : FlowCollector<Any?> {
    /**
     * The reads run first to third on the same value, and only then is one tuple emitted. Reads of
     * 1, 2 and 3 give Tuple3(1, 2, 3); if any read throws, nothing is emitted.
     */
    override suspend fun emit(value: Any?) {
        collector.emit(
            Tuple3(
                firstProperty.get(value),
                secondProperty.get(value),
                thirdProperty.get(value),
            )
        )
    }
}
