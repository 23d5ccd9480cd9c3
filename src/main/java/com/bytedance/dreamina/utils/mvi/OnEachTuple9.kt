/*
 * Calls the suspending block exactly once with the nine tuple fields, first through ninth, as
 * positional arguments.
 */
package com.bytedance.dreamina.utils.mvi

import com.bytedance.dreamina.utils.struct.Tuple9

internal suspend inline fun <T1, T2, T3, T4, T5, T6, T7, T8, T9> Tuple9<T1, T2, T3, T4, T5, T6, T7, T8, T9>.onEachTuple9(
    block: suspend (T1, T2, T3, T4, T5, T6, T7, T8, T9) -> Unit,
) {
    block(first, second, third, fourth, fifth, sixth, seventh, eighth, ninth)
}
