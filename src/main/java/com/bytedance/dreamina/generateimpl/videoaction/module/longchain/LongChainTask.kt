/*
 * Represents one submitted long-chain job whose result arrives as a socket message, or through
 * polling as a fallback. A lock with two conditions lets a thread block until that result comes.
 * On construction the task subscribes to the monitor, so every message the monitor accepts
 * completes it. execute runs prepare, submit and onExecuted in that order, then marks the task
 * finished. waitLongChainResult first waits up to the builder's waitTimeout. On timeout it starts
 * polling and blocks with no limit until a signal arrives.
 */
package com.bytedance.dreamina.generateimpl.videoaction.module.longchain

import com.bytedance.dreamina.utils.log.BLog
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

abstract class LongChainTask<T : Any, R>(val submitId: String, private val longChainMonitor: LongChainMonitor<T>) {

    private val lock = ReentrantLock()
    private val timeoutCondition = lock.newCondition()
    private val resultCondition = lock.newCondition()
    /**
     * This flag is never reset, so after one signal every wait returns at once.
     */
    private var resultReady = false

    private val listener = object : ILongChainMonitorListener<T> {
        override fun onReceiveWsMsg(msg: T) {
            @Suppress("UNCHECKED_CAST")
            complete(msg as? R)
        }
    }

    var result: R? = null
        private set

    var finished = false
        private set

    init {
        longChainMonitor.addListener(listener)
    }

    fun unregisterListener() {
        longChainMonitor.removeListener(listener)
    }

    /**
     * Wakes a thread in awaitResult or awaitWsResult; a wait started later returns at once.
     */
    fun signalResult() {
        lock.withLock {
            resultReady = true
            resultCondition.signal()
            timeoutCondition.signal()
        }
    }

    fun awaitResult() {
        lock.withLock {
            while (!resultReady) resultCondition.await()
        }
    }

    fun awaitWsResult(): Boolean {
        return lock.withLock {
            // await returns false when waitTimeout elapses with no signal. A signal sent before
            // this call is seen through resultReady instead.
            resultReady || timeoutCondition.await(longChainMonitor.builder.waitTimeout, TimeUnit.MILLISECONDS)
        }
    }

    /**
     * 长链任务已完成
     */
    fun complete(result: R?) {
        this.result = result
        signalResult()
    }

    suspend fun execute(): R {
        prepare()
        val result = submit()
        onExecuted(result)
        finished = true
        return result
    }

    suspend fun waitLongChainResult(): Boolean {
        // True means signalled and false means timed out.
        var wsSignalled = awaitWsResult()
        if (!wsSignalled) {
            // 失败后开启轮询兜底
            longChainMonitor.startPolling()
            // This blocks the thread, not just the coroutine, until complete or signalResult runs.
            awaitResult()
        }
        BLog.error("LongChainTask", "waitLongChainResult isWsTimeout:$wsSignalled")
        return wsSignalled
    }

    /**
     * 长链任务提交前
     */
    abstract fun prepare()

    /**
     * 提交长链任务
     */
    abstract suspend fun submit(): R

    /**
     * 当前单任务已经执行完毕
     */
    abstract fun onExecuted(result: R)

    companion object

}
