/*
 * Passes all eight tuple fields, first through eighth in that order, to a single call of the
 * suspending block.
 */
package com.bytedance.dreamina.utils.mvi

import com.bytedance.dreamina.utils.struct.Tuple8

internal suspend inline fun <T1, T2, T3, T4, T5, T6, T7, T8> Tuple8<T1, T2, T3, T4, T5, T6, T7, T8>.onEachTuple8(
    block: suspend (T1, T2, T3, T4, T5, T6, T7, T8) -> Unit,
) {
    block(first, second, third, fourth, fifth, sixth, seventh, eighth)
}
