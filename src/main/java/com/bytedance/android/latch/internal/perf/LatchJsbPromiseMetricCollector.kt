package com.bytedance.android.latch.internal.perf

import com.bytedance.android.latch.Latch
import com.bytedance.android.latch.internal.model.LatchLogModel
import com.bytedance.android.latch.monitor.LatchClient

/** The bridge calls of a latch process and the page's promises for them, by callback id. */
class LatchJsbPromiseMetricCollector {
    private class Call(val method: String, val start: Long) {
        var end: Long = 0
        var promise: LatchPromiseMetric? = null
    }

    private val calls = mutableMapOf<String, Call>()

    @Synchronized
    fun jsbStart(callbackId: String, methodName: String) {
        calls[callbackId] = Call(methodName, System.currentTimeMillis())
    }

    @Synchronized
    fun jsbEnd(callbackId: String, methodName: String) {
        (calls[callbackId] ?: Call(methodName, 0).also { calls[callbackId] = it }).end = System.currentTimeMillis()
    }

    @Synchronized
    fun recordPromise(callbackId: String, metric: LatchPromiseMetric) {
        calls[callbackId]?.promise = metric
    }

    /** Logs the call's times once it has ended and its promise is known, then forgets it. */
    @Synchronized
    fun report(process: Latch.Process, callbackId: String, client: LatchClient?) {
        val call = calls[callbackId] ?: return
        val promise = call.promise ?: return
        if (call.end == 0L) return
        calls.remove(callbackId)
        client?.log(process, LatchLogModel("jsb ${call.method} $callbackId: call ${call.end - call.start} ms, " +
                "promise ${promise.settleTime - promise.createTime} ms, waited ${promise.settleTime - call.end} ms"))
    }
}
