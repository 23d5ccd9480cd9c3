/*
 * Calls the suspending block once, with the entire list as its receiver rather than per element.
 */
package com.bytedance.dreamina.utils.mvi

internal suspend inline fun <T> List<T>.onEachList(block: suspend List<T>.() -> Unit) {
    block(this)
}
