/*
 * Passes the single tuple field, first, to the suspending block in one call.
 */
package com.bytedance.dreamina.utils.mvi

import com.bytedance.dreamina.utils.struct.Tuple1

internal suspend inline fun <T1> Tuple1<T1>.onEachTuple1(
    block: suspend (T1) -> Unit,
) {
    block(first)
}
