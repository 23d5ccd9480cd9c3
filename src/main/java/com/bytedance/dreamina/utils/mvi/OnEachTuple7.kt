/*
 * Calls the suspending block once with the tuple's seven fields, first through seventh; because
 * the function is inline, the lambda is inlined too.
 */
package com.bytedance.dreamina.utils.mvi

import com.bytedance.dreamina.utils.struct.Tuple7

internal suspend inline fun <T1, T2, T3, T4, T5, T6, T7> Tuple7<T1, T2, T3, T4, T5, T6, T7>.onEachTuple7(
    block: suspend (T1, T2, T3, T4, T5, T6, T7) -> Unit,
) {
    block(first, second, third, fourth, fifth, sixth, seventh)
}
