package com.mimenix.lynx

import com.bytedance.services.apm.api.EnsureManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Waits for the timeout, then reports if module initialisation has still not finished.
 */
class CheckInitedTimeout(private val timeout: Long) {

    // Reports that module initialisation took longer than expected
    suspend fun run(scope: CoroutineScope) {
        delay(timeout)
        if (!HybridLynxModule.checkInited()) {
            EnsureManager.ensureNotReachHere("init HybridLynxModule out of time: ${timeout}")
        }
    }
}
