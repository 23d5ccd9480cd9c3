package com.bytedance.dreamina.utils.struct

/**
 * Calls transform with all five Tuple5 elements, first through fifth.
 */
class OnEachAction12(
    private val transform: suspend (Any?, Any?, Any?,Any?,Any?) -> Unit
) {
    suspend operator fun invoke(item: Tuple5<Any?, Any?, Any?,Any?, Any?>) {
        transform(item.first,item.second,item.third,item.fourth,item.fifth)
    }
}
