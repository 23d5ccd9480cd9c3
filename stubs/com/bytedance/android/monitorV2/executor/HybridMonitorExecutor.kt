// Stand-in for the hybrid monitor SDK's worker thread: one background thread runs its tasks in order.
package com.bytedance.android.monitorV2.executor

import android.os.Looper
import com.bytedance.android.monitorV2.util.ExceptionUtil
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

object HybridMonitorExecutor {
    private val executor = Executors.newSingleThreadScheduledExecutor { Thread(it, "hybrid-monitor").apply { isDaemon = true } }

    fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

    fun execute(task: () -> Unit) {
        executor.execute { runCatching(task).exceptionOrNull()?.let(ExceptionUtil::handleException) }
    }

    fun schedule(delayMs: Long = 0L, task: () -> Unit) {
        executor.schedule({ runCatching(task).exceptionOrNull()?.let(ExceptionUtil::handleException) }, delayMs, TimeUnit.MILLISECONDS)
    }
}
