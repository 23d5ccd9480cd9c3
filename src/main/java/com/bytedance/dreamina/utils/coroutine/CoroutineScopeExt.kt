package com.bytedance.dreamina.utils.coroutine

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/** A main-thread scope whose children fail on their own; cancel it to end them all. */
fun createCoroutineScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

/** Runs [block] in [scope] after [initialDelayMs], then every [intervalMs], until the job is cancelled. */
fun launchRepeating(scope: CoroutineScope, intervalMs: Long, initialDelayMs: Long, block: suspend () -> Unit): Job =
    scope.launch {
        delay(initialDelayMs)
        while (isActive) {
            block()
            delay(intervalMs)
        }
    }

/** Runs the block on the main thread until the owner is destroyed. */
fun LifecycleOwner.launchWithLifecycle(block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.launch(block = block)

private val mainScope = createCoroutineScope()

/** Runs the block on the main thread, in a process-wide scope. */
fun launchOnMain(block: suspend CoroutineScope.() -> Unit): Job = mainScope.launch(block = block)

/** Runs the block until the owner is destroyed; a failure of the block is logged, not thrown. */
fun LifecycleOwner.launchSafely(block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.launch {
        try {
            block()
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (t: Throwable) {
            com.bytedance.dreamina.utils.log.BLog.error("launchSafely", "failed: ${t.message}")
        }
    }
