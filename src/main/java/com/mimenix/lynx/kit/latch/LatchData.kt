package com.mimenix.lynx.kit.latch

/** A page whose latch scripts are to run ahead of it: its url, the token it is opened with, and its data. */
class LatchData(
    private val url: String,
    private val token: String,
    private val globalProps: Map<String, Any>? = null,
    private val props: Map<String, Any>? = null
) {
    fun url(): String = url

    fun token(): String = token

    fun globalProps(): Map<String, Any>? = globalProps

    fun props(): Map<String, Any>? = props
}
