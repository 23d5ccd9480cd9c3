/*
 * Wraps an EffectItem in a DataProxy keyed by its effectId, and the companion cache uses that same
 * key to create and hold proxies. Writes and deletes go to LocalRepository.effectItemDao, and
 * release removes the proxy from the companion cache.
 */
package com.bytedance.dreamina.database.helper

import com.bytedance.dreamina.database.LocalRepository
import com.bytedance.dreamina.database.entity.toEntity
import com.bytedance.dreamina.streamprotocol.EffectItem
import com.bytedance.dreamina.repository.ext.effectId
import com.bytedance.dreamina.utils.struct.DataProxy

class EffectItemProxy(
    initialValue: EffectItem,
    alive: Boolean,
) : DataProxy<EffectItem>("EffectItemProxy", initialValue, alive) {

    companion object : Cacheable<EffectItem, EffectItemProxy>("EffectItemProxy") {
        override fun keyOf(value: EffectItem): String {
            return value.effectId
        }

        override fun createProxy(value: EffectItem, alive: Boolean): EffectItemProxy {
            return EffectItemProxy(value, alive)
        }
    }

    override fun computeId(value: EffectItem): String {
        // Reuses the cache key, so the proxy's id and its cache key are the same effectId.
        return Companion.keyOf(value)
    }

    override suspend fun deleteFromStorage() {
        // Deletes the row whose id is this proxy's effectId.
        LocalRepository.effectItemDao.deleteById(proxyId)
    }

    /**
     * Writes the converted entity with upsert; a null conversion writes
     * nothing.
     */
    override suspend fun writeToStorage(entity: EffectItem) {
        entity.toEntity()?.let { LocalRepository.effectItemDao.upsert(it) }
    }

    /**
     * Removes this instance from the companion cache.
     */
    override fun release() {
        removeProxy(this)
    }
}
