/*
 * Wraps one AigcData record in a cached DataProxy keyed by its history record id and persists it
 * to the local database under the current user. Caching also records the submit id to history id
 * mapping in HistoryIdMapper, and release removes both that mapping and the proxy from the cache.
 */
package com.bytedance.dreamina.database.helper

import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.account.IAccountService
import com.bytedance.dreamina.database.LocalRepository
import com.bytedance.dreamina.database.entity.toEntity
import com.bytedance.dreamina.streamprotocol.AigcData
import com.bytedance.dreamina.repository.proxy.HistoryIdMapper
import com.bytedance.dreamina.utils.struct.DataProxy

private const val TAG = "AigcDataProxy"

class AigcDataProxy(
    initialValue: AigcData,
    alive: Boolean
) : DataProxy<AigcData>(
    TAG,
    initialValue,
    alive
) {
    companion object : DataProxy.Cacheable<AigcData, AigcDataProxy>(TAG) {
        override fun keyOf(value: AigcData): String {
            // A record without a history id gets the empty string as key, and computeId reuses
            // this so proxyId equals the cache key used by deleteFromStorage.
            return value.historyRecordId.orEmpty()
        }

        override fun createProxy(value: AigcData, alive: Boolean): AigcDataProxy {
            return AigcDataProxy(
                initialValue = value,
                alive = alive,
            )
        }

        override suspend fun cache(data: AigcData, alive: Boolean): AigcDataProxy {
            // The mapping is stored before super.cache runs.
            HistoryIdMapper.put(data.submitId, data.historyRecordId)
            return super.cache(data, alive)
        }
    }

    override fun computeId(value: AigcData): String {
        return keyOf(value)
    }

    override suspend fun writeToStorage(value: AigcData) {
        val accountService =
            Broker.get().with(IAccountService::class.java).get() as IAccountService
        val userId = accountService.getUserId()
        // If toEntity returns null for this user, nothing is inserted.
        value.toEntity(userId)?.let {
            LocalRepository.aigcDataDao.insert(it)
        }
    }

    override suspend fun deleteFromStorage() {
        LocalRepository.aigcDataDao.delete(proxyId)
    }

    override fun release() {
        HistoryIdMapper.remove(value.submitId)
        removeProxy(this)
    }
}
