/*
 * Calls the suspending block once, passing the tuple's five fields positionally, first through
 * fifth.
 */
package com.bytedance.dreamina.utils.mvi

import com.bytedance.dreamina.utils.struct.Tuple5

internal suspend inline fun <T1, T2, T3, T4, T5> Tuple5<T1, T2, T3, T4, T5>.onEachTuple5(
    block: suspend (T1, T2, T3, T4, T5) -> Unit,
) {
    block(first, second, third, fourth, fifth)
}
