package com.mimenix.lynx.kit.bridge.annotation

/**
 * Marks a handler method as the answer to the bridge name [method].
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class LynxBridgeMethod(
    val method: String,
    val callOn: CallOn = CallOn.MAIN,
    val debounce: Boolean = false,
)
