package com.bytedance.dreamina.utils.ext

/** A throwable for the log: its class, message and stack trace. */
fun Throwable.toLogString(): String = stackTraceToString()
