package com.bytedance.android.latch.internal.model

/** An error thrown by one of a page's latch scripts. */
class LatchJSError(private val file: String, private val message: String) {
    /** The error's message. */
    fun message(): String = message

    /** The script it came from: latch.init.js, prefetch.js or unknown. */
    fun file(): String = file
}
