/*
 * Calls the suspending block once, passing the value explicitly as its receiver argument.
 */
package com.bytedance.dreamina.utils.mvi

internal suspend inline fun <T> T.onEachValue3(block: suspend T.() -> Unit) {
    block(
        this
    )
}
