package com.bytedance.dreamina.core

/**
 * The backing field of event is transient, so field-based serialization skips it.
 */
abstract class Reportable(
    @Transient
    val event: String,
)
