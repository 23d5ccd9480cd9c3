package com.lemon.clipmonetize.biz.payment.impl.main

import java.util.concurrent.ConcurrentHashMap

/**
 * Times the payment steps by key: start, end, and the last measured duration in ms.
 */
object PaymentTimeRecorder {
    private val starts = ConcurrentHashMap<String, Long>()
    private val durations = ConcurrentHashMap<String, Long>()

    fun startRecord(key: String) {
        starts[key] = System.currentTimeMillis()
    }

    fun endRecord(key: String) {
        val start = starts.remove(key) ?: return
        durations[key] = System.currentTimeMillis() - start
    }

    fun duration(key: String): Long? = durations[key]
}
