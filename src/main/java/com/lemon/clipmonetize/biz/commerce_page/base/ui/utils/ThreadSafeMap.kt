package com.lemon.clipmonetize.biz.commerce_page.base.ui.utils

/**
 * A map for several coroutines at once; snapshot gives a copy to read outside the lock.
 */
class ThreadSafeMap<K, V> {
    private val map = LinkedHashMap<K, V>()

    @Synchronized
    fun put(key: K, value: V) {
        map[key] = value
    }

    @Synchronized
    fun putAll(from: Map<out K, V>) {
        map.putAll(from)
    }

    @Synchronized
    fun snapshot(): Map<K, V> = LinkedHashMap(map)
}
