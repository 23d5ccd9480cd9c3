package com.bytedance.dreamina.core

/**
 * The backing field of event is transient, so field-based serialization skips it.
 * Reporters name the event positionally or as event, eventName, tag or path; the one given is the event, "" when none is.
 */
abstract class Reportable(
    event: String? = null,
    eventName: String? = null,
    tag: String? = null,
    path: String? = null,
) {
    @Transient
    val event: String = event ?: eventName ?: tag ?: path ?: ""
}
