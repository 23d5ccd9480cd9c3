/*
 * Clears the local effect item table, logging the call at error level under the EffectItemHelper
 * tag.
 */
package com.bytedance.dreamina.database.helper

import com.bytedance.dreamina.database.LocalRepository
import com.bytedance.dreamina.utils.log.BLog

suspend fun deleteAllLocalCache() {
    BLog.error("EffectItemHelper", "[deleteAllLocalCache]")
    LocalRepository.effectItemDao.deleteAll()
}
