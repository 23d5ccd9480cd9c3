package com.bytedance.dreamina.utils.struct

/**
 * The last two values pushed: the one before and the current one, both null until pushed.
 */
class DataDiff<T> {
    private var previous: T? = null
    private var current: T? = null

    fun push(value: T) {
        previous = current
        current = value
    }

    fun previous(): T? = previous

    fun current(): T? = current
}
