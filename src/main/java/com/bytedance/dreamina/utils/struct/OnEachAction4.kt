/*
 * Invoking an instance calls the suspending transform with the one element of a Tuple1.
 */
package com.bytedance.dreamina.utils.struct

class OnEachAction4(
    private val transform: suspend (Any?) -> Unit
) {
    suspend operator fun invoke(item: Tuple1<Any?>) {
        transform(item.first)
    }
}
