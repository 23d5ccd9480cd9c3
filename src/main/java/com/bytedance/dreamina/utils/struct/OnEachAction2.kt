/*
 * Unwraps a Tuple1 and passes its single element to the suspending callback.
 */
package com.bytedance.dreamina.utils.struct

class OnEachAction2(
    private val transform: suspend (Any?) -> Unit
) {
    suspend operator fun invoke(item: Tuple1<Any?>) {
        transform(item.first)
    }
}
