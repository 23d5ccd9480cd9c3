package com.bytedance.dreamina.utils.struct

/**
 * Calls transform with all five Tuple5 elements, component1 through component5.
 */
class OnEachAction12(
    private val transform: suspend (Any?, Any?, Any?,Any?,Any?) -> Unit
) {
    suspend operator fun invoke(item: Tuple5<Any?, Any?, Any?,Any?, Any?>) {
        transform(item.component1(),item.component2(),item.component3(),item.component4(),item.component5())
    }
}
