package com.bytedance.dreamina.utils.ext

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/** Resumes only while the continuation still waits, so a late or second result is dropped. */
fun <T> CancellableContinuation<T>.safeResume(value: T) {
    if (isActive) resume(value)
}
