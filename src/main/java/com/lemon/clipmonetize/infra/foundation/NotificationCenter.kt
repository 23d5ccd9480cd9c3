package com.lemon.clipmonetize.infra.foundation

import java.util.concurrent.CopyOnWriteArrayList

/**
 * In-process notifications by name, e.g. "payment_success" after a paid order.
 */
object NotificationCenter {
    private val observers = HashMap<String, CopyOnWriteArrayList<(Any?) -> Unit>>()

    @Synchronized
    fun addObserver(name: String, observer: (Any?) -> Unit) {
        observers.getOrPut(name) { CopyOnWriteArrayList() }.add(observer)
    }

    @Synchronized
    fun removeObserver(name: String, observer: (Any?) -> Unit) {
        observers[name]?.remove(observer)
    }

    fun post(name: String, data: Any?) {
        val list = synchronized(this) { observers[name]?.toList() } ?: return
        list.forEach { it(data) }
    }
}

/** A new random id, e.g. for one page visit's events. */
fun generateUuid(): String = java.util.UUID.randomUUID().toString()
