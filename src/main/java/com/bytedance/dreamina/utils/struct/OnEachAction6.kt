/*
 * Spreads a Tuple2's first and second elements as the suspending transform's two arguments.
 */
package com.bytedance.dreamina.utils.struct

class OnEachAction6(
    private val transform: suspend (Any?,Any?) -> Unit
) {
    suspend operator fun invoke(item: Tuple2<Any?,Any?>) {
        transform(item.first,item.second)
    }
}
