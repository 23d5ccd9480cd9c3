package com.bytedance.android.latch.internal.model

/**
 * How a latch process ended: code 0 when the page's scripts ran, a negative code when they failed;
 * [params] takes the process's extra parameters.
 */
class LatchResult(
    val code: Int,
    val subCode: Int,
    val stage: String,
    val message: String,
    val duration: Int,
    val engineType: String
) {
    val params: Map<String, Any> = mutableMapOf()

    /** The sub code. */
    fun subCode(): Int = subCode

    /** The message. */
    fun message(): String = message

    /** The status code. */
    fun code(): Int = code

    /** The duration in ms. */
    fun duration(): Int = duration

    /** The stage the process had reached. */
    fun stage(): String = stage
}
