package com.bytedance.dreamina.businessapi.model

/** A long value read when asked, null while it isn't known. */
class LongValueState(private val read: () -> Long?) {
    val currentValue: Long?
        get() = read()

    fun current(): Long? = read()
}
