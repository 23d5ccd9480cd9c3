/*
 * Runs a memory-report callback on one low-priority thread shared by all timers, and the gap
 * between reports grows after each report. create builds a timer and starts it. Each run adds its
 * delay to the elapsed total, bumps the count, calls the callback, then schedules the next run
 * under the lock. cancel clears the future, so any later run returns without reporting.
 */
package com.bytedance.lynx.service.reporter.performance

import com.lynx.tasm.LynxEnv
import com.lynx.tasm.base.LLog
import com.ss.android.ugc.bytex.pthread.base.PThreadExecutorsUtils
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal class LynxMemoryReportTimer(private val timerId: Int, val reportBlock: (Long, Int, Long) -> Unit ) {
    private var reportCount = 0
    private var elapsedSec = 0L
    @Volatile
    private var scheduledFuture: ScheduledFuture<*>? = null
    private var delaySec = 0L
    private val maxDelaySec = 7200L
    private val lock = ReentrantLock()

    private val reportTask = object : Runnable {
        override fun run() {
            if (scheduledFuture == null) {
                return
            }
            // A null future inside the lock also gives a non-false result, so a timer cancelled
            // between the two checks exits here.
            if (lock.withLock { scheduledFuture?.isCancelled } != false) {
                return
            } 
            elapsedSec += delaySec
            reportCount += 1
            // The callback runs outside the lock, so cancel can proceed meanwhile; the recheck
            // below then stops rescheduling.
            reportBlock(reportIntervalSec, reportCount, elapsedSec)
            lock.withLock { 
                if (scheduledFuture?.isCancelled == false) {
                    scheduleNext()
                }
            } 
        }
    }

    private fun scheduleNext() {
        if (!lock.isHeldByCurrentThread) {
            error("Must hold lock to call scheduleNextLocked")
        }

        // The delay grows with each report and is capped at maxDelaySec
        delaySec = (reportCount + 1) * reportIntervalSec
        // With a 60 s interval, runs come 60, 120 and 180 s apart, so the elapsed totals are 60,
        // 180 and 360; from the 119th report on, every gap is 7200 s.
        if (delaySec > maxDelaySec) {
            delaySec = maxDelaySec
        }

        scheduledFuture?.cancel(false)
        scheduledFuture = null;
        scheduledFuture = sharedExecutor.schedule(reportTask, delaySec, TimeUnit.SECONDS)
    }

    internal fun start() {
        lock.withLock {
            // A live, uncancelled future means the timer is already running, so start does
            // nothing; after cancel the future is null and start begins again from zero.
            if (scheduledFuture?.isCancelled == false) {
                // already started
                return
            }

            reportCount = 0
            elapsedSec = 0
            delaySec = reportIntervalSec
            scheduledFuture = sharedExecutor.schedule(reportTask, delaySec, TimeUnit.SECONDS)
        }
    }

    internal fun cancel() {
        lock.withLock {
            scheduledFuture?.cancel(false)
            scheduledFuture = null
        }
    }
    
    companion object {
        /**
         * A single thread, so the callbacks of all timers run one after another.
         */
        private val sharedExecutor: ScheduledExecutorService by lazy {
            PThreadExecutorsUtils.newSingleThreadScheduledExecutor(object : ThreadFactory {
                override fun newThread(r: Runnable): Thread {
                    return Thread(r, "LynxMemoryReportTimer-Thread").apply {
                        priority = Thread.MIN_PRIORITY
                        uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { t, e ->
                            logUncaughtException(t, e)
                        }
                    }
                }

                private fun logUncaughtException(t: Thread?, e: Throwable) {
                    LLog.e("LynxMemoryReportTimer", "Exception in LynxMemoryReportTimer thread: ${e.message}")
                }

            })
        }

        /**
         * Read from LynxEnv once per process, so later changes are not picked up.
         */
        private val reportIntervalSec: Long by lazy {
            LynxEnv.inst().memoryReportIntervalSec
        }

        fun create(timerId: Int, reportBlock: (Long, Int, Long) -> Unit): LynxMemoryReportTimer {
            val timer = LynxMemoryReportTimer(timerId, reportBlock)
            timer.start()
            return timer
        }
    }
}
