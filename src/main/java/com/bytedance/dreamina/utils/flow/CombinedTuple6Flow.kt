/*
 * Emits a Tuple6 of the latest values of the given flows, first once every flow has emitted and
 * then on each later emission of any of them.
 */
package com.bytedance.dreamina.utils.flow

import com.bytedance.dreamina.utils.struct.Tuple6
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

class CombinedTuple6Flow(private val flows: Array<Flow<Any?>>) : Flow<Tuple6<Any?, Any?, Any?, Any?, Any?, Any?>> {


    override suspend fun collect(collector: FlowCollector<Tuple6<Any?, Any?, Any?, Any?, Any?, Any?>>) {
        // Fewer than six flows makes the indexing throw once combine emits; any extra flows must
        // still emit before anything comes out, but their values are dropped.
        combine(*flows) {
            Tuple6(it[0], it[1], it[2], it[3], it[4], it[5])
        }.collect(collector)
    }
}
