/*
 * Keeps one identified value in an observable proxy with subclass storage hooks. update swaps in
 * same-id values, emits them on updates and may schedule a write; delete schedules removal, calls
 * release and clears alive. Cacheable keeps one proxy per key and turns repeated items into
 * updates.
 */
package com.bytedance.dreamina.utils.struct

import com.bytedance.dreamina.utils.log.BLog
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

abstract class DataProxy<T>(
    val logTag: String,
    value: T,
    writeIntoDb: Boolean
) {
    @Volatile
    var value: T
        private set
    abstract fun computeId(item: T): String
    abstract suspend fun deleteFromStorage()
    abstract suspend fun writeToStorage(item: T)
    abstract fun release()

    /**
     * Each new storage job cancels this one first, so a pending write is abandoned once a newer
     * write or a delete is scheduled.
     */
    private var dbJob: Job? = null
    private val aliveState = MutableStateFlow(true)
    val alive: StateFlow<Boolean> = aliveState
    /**
     * With no replay and no buffer, only collectors subscribed at emission receive a value, and
     * emit waits for them.
     */
    val updates = MutableSharedFlow<T>(
        replay = 0,
        extraBufferCapacity = 0
    )
    val proxyId: String

    private fun deleteFromDatabase() {
        BLog.info(logTag, "[deleteFromDatabase] $proxyId")
        dbJob?.cancel()
        dbJob = GlobalScope.launch(Dispatchers.Default) {
            deleteFromStorage()
        }
    }

    private fun writeIntoDatabase(item: T) {
        BLog.info(logTag, "[writeIntoDatabase] ${computeId(item = item)}")
        dbJob?.cancel()
        dbJob = GlobalScope.launch(Dispatchers.Default) {
            writeToStorage(item)
        }
    }

    init {
        updates.tryEmit(value)
        // This runs before subclass property initializers, so computeId should use only its
        // argument.
        proxyId = computeId(value)
        this.value = value
        if (writeIntoDb) {
            writeIntoDatabase(value)
        }
    }

    suspend fun delete(reason: String) {
        BLog.error(logTag, "[delete] reason:$reason")
        if (aliveState.value.not()) {
            return
        }
        deleteFromDatabase()
        release()
        aliveState.emit(false)
    }

    suspend fun update(writeDb: Boolean = false, transform: suspend (T) -> T) {
        // The transform and the id check run even on a deleted proxy, and a changed id throws.
        val newValue = transform(value)
        // The transformed value has to keep the proxy's id
        check(proxyId == computeId(newValue)) { "Id not matches" }
        if (aliveState.value.not()) {
            return
        }
        // An equal result skips both the write and the emission, even when writeDb is true.
        if (value == newValue) {
            return
        }
        value = newValue
        if (writeDb) {
            writeIntoDatabase(newValue)
        }
        updates.emit(value)
    }

    abstract class Cacheable<T, P : DataProxy<T>>(
        val logTag: String
    ) {
        fun removeProxy(proxy: P) {
            // Entries are stored under keyOf but removed by proxyId, so removal works only when
            // both give the same string.
            proxies.remove(proxy.proxyId)
        }

        abstract fun keyOf(item: T): String
        private val proxies = ConcurrentHashMap<String, P>()
        abstract fun createProxy(item: T, writeDb: Boolean): P
        fun findProxy(id: String): P? {
            return proxies[id] ?: null.also {
                BLog.warn(logTag, "[obtain] can't obtain by $id")
            }
        }
        open suspend fun cache(item: T, writeDb: Boolean = false): P {
            val key = keyOf(item)
            var created = false
            // createProxy runs only for a new key; an existing proxy is updated to item instead,
            // which throws if the ids differ and is ignored if that proxy was deleted.
            val exist = proxies.computeIfAbsent(key) {
                created = true
                createProxy(item, writeDb)
            }
            if (created) {
                return exist
            } else {
                // Already cached: replace the proxy's value with the new item
                exist.update(writeDb = writeDb) { item }
                return exist
            }
        }
    }
}
