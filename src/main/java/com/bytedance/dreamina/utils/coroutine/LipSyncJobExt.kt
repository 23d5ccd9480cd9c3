package com.bytedance.dreamina.utils.coroutine

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job

/** Runs [block] once the job ends by being cancelled; a job that completes or fails does not run it. */
fun Job.onCancel(block: () -> Unit) {
    invokeOnCompletion { cause -> if (cause is CancellationException) block() }
}
