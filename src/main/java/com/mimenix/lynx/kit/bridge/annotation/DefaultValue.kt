package com.mimenix.lynx.kit.bridge.annotation

/**
 * The value a handler parameter takes when the call leaves its key out.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class DefaultValue(
    val booleanValue: Boolean = false,
    val intValue: Int = 0,
    val longValue: Long = 0L,
    val floatValue: Float = 0f,
    val doubleValue: Double = 0.0,
    val stringValue: String = "",
)
