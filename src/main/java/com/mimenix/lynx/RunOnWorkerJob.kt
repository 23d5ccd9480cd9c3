package com.mimenix.lynx

import com.bytedance.dreamina.utils.log.BLog
import com.bytedance.services.apm.api.EnsureManager
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that runs [runnable] on a worker; a failure is logged and
 * reported instead of being propagated.
 */
fun runOnWorkerJob(runnable: Runnable): suspend CoroutineScope.() -> Unit = {
    val error = runCatching { runnable.run() }.exceptionOrNull()
    if (error != null) {
        // The error is both logged and reported, and the coroutine then completes normally, so the
        // failure never reaches the enclosing scope.
        BLog.error("HybridLynxModule", "lynx runOnWorker with error", error)
        EnsureManager.ensureNotReachHere(error, "lynx runOnWorker with error")
    }
}
