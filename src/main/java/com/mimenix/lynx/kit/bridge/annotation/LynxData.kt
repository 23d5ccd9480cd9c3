package com.mimenix.lynx.kit.bridge.annotation

/**
 * The key a handler parameter is read from: in the call's "data", or with [isParam] in the whole
 * params.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class LynxData(
    val key: String,
    val isParam: Boolean = false,
)
