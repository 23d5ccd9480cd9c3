/*
 * Makes a flow that projects five properties out of every source element into a Tuple5. Each
 * collect call restarts source and emits one tuple per element, in source order.
 */
package com.bytedance.dreamina.utils.struct

import kotlin.reflect.KProperty1
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OnEachMap6Flow(
    private val source: Flow<Any?>,
    private val firstProperty: KProperty1<Any?, Any?>,
    private val secondProperty: KProperty1<Any?, Any?>,
    private val thirdProperty: KProperty1<Any?, Any?>,
    private val fourthProperty: KProperty1<Any?, Any?>,
    private val fifthProperty: KProperty1<Any?, Any?>,
) : Flow<Tuple5<Any?, Any?, Any?,Any?,Any?>> {
    /**
     * A new collector wraps the downstream one on every collect call. The properties are passed
     * positionally, so their order here fixes the tuple slot each value fills, from firstProperty
     * in first to fifthProperty in fifth.
     */
    override suspend fun collect(collector: FlowCollector<Tuple5<Any?, Any?, Any?,Any?,Any?>>) {
        source.collect(
            OnEachMap6Collector(
                collector,
                firstProperty,
                secondProperty,
                thirdProperty,
                fourthProperty,
                fifthProperty,
            )
        )
    }
}
