/*
 * Spreads the six tuple fields, first through sixth, as positional arguments to one suspending
 * block call.
 */
package com.bytedance.dreamina.utils.mvi

import com.bytedance.dreamina.utils.struct.Tuple6

internal suspend inline fun <T1, T2, T3, T4, T5, T6> Tuple6<T1, T2, T3, T4, T5, T6>.onEachTuple6(
    block: suspend (T1, T2, T3, T4, T5, T6) -> Unit,
) {
    block(first, second, third, fourth, fifth, sixth)
}
