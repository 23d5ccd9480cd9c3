/*
 * Calls the suspending transform with a Tuple3's three elements, first through third, in order.
 */
package com.bytedance.dreamina.utils.struct

class OnEachAction8(
    private val transform: suspend (Any?,Any?,Any?) -> Unit
) {
    suspend operator fun invoke(item: Tuple3<Any?,Any?,Any?>) {
        transform(item.first,item.second,item.third)
    }
}
