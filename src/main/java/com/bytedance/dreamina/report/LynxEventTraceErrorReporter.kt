/*
 * Two optional strings, written under the keys e and raw_eventname, with Reportable receiving
 * lynx_event_trace_error.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * Both fields default to null, and the data class derives equality and hashing from them.
 */
data class LynxEventTraceErrorReporter(
    @SerializedName("e")
    val e: String? = null,
    @SerializedName("raw_eventname")
    val rawEventname: String? = null
) : Reportable(
    "lynx_event_trace_error"
)
