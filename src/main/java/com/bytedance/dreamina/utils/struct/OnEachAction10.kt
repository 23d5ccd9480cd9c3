/*
 * Spreads a Tuple4's four elements, in order, as separate arguments to one suspending callback.
 */
package com.bytedance.dreamina.utils.struct

class OnEachAction10(
    private val transform: suspend (Any?, Any?, Any?,Any?) -> Unit
) {
    suspend operator fun invoke(item: Tuple4<Any?, Any?, Any?,Any?>) {
        transform(item.first,item.second,item.third,item.fourth)
    }
}
