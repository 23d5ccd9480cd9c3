package com.mimenix.lynx.kit.debug.widget

import androidx.lifecycle.MutableLiveData
import java.util.concurrent.ConcurrentHashMap

/**
 * Live data kept by key. With a [factory], a key's live data is made on first use; without one, a
 * key has live data only once it is put.
 */
class MultiLiveDataSource<K : Any, V>(private val factory: ((K) -> MutableLiveData<V>)? = null) {
    private val map = ConcurrentHashMap<K, MutableLiveData<V>>()

    fun getLiveData(key: K): MutableLiveData<V>? =
        map[key] ?: factory?.let { make -> map.getOrPut(key) { make(key) } }

    fun putLiveData(key: K, liveData: MutableLiveData<V>) {
        map[key] = liveData
    }

    fun removeLiveData(key: K): MutableLiveData<V>? = map.remove(key)
}
