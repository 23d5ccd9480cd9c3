package com.mimenix.lynx

import com.bytedance.services.apm.api.EnsureManager

import kotlinx.coroutines.CoroutineScope

/**
 * The timeout value only appears in the reported message; nothing here waits on it.
 */
class CheckInitedTimeout(private val timeout: Long) {

    // Reports that module initialisation took longer than expected
    suspend fun run(scope: CoroutineScope) {
        EnsureManager.ensureNotReachHere("init HybridLynxModule out of time: ${timeout}")
    }
}
