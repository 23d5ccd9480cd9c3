/*
 * Calls the receiver-style block once, passing the value explicitly as its receiver argument.
 */
package com.bytedance.dreamina.utils.mvi

internal suspend inline fun <T> T.onEachValue2(
    block: suspend T.() -> Unit,
) {
    block(
        this
    )
}
