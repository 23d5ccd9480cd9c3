/*
 * Invokes the suspending block once, with the value itself as its receiver, and returns nothing.
 */
package com.bytedance.dreamina.utils.mvi

internal suspend inline fun <T> T.onEachValue(block: suspend T.() -> Unit) {
    block()
}
