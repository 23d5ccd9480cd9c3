/*
 * Unpacks a Tuple6 into its six components, in order, and suspends until action has run with them.
 */
package com.bytedance.dreamina.utils.flow

import com.bytedance.dreamina.utils.struct.Tuple6

/**
 * 以 Tuple6 的 6 个元素调用 action
 */
class OnEach10Action(private val action: suspend (Any?, Any?, Any?, Any?, Any?, Any?) -> Unit) {


    suspend fun collectInState(value: Tuple6<Any?, Any?, Any?, Any?, Any?, Any?>) {
        val (v1, v2, v3, v4, v5, v6) = value
        action.invoke(v1, v2, v3, v4, v5, v6)
    }
}
