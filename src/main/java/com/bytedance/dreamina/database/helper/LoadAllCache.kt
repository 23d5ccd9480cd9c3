/*
 * Loads all stored effect items, skips rows whose conversion yields null, caches each model as a
 * proxy, and returns them ordered by creation time, treating missing times as zero.
 */
package com.bytedance.dreamina.database.helper

import com.bytedance.dreamina.database.LocalRepository
import com.bytedance.dreamina.database.entity.toModel

suspend fun loadAllCache(): List<EffectItemProxy> {
    return LocalRepository.effectItemDao.getAll().mapNotNull {
        it.toModel()
    }.map {
        EffectItemProxy.cache(it)
    }.sortedBy {
        it.value.commonAttr?.createTime ?: 0L
    }
}
