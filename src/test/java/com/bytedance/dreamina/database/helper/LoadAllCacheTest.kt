/*
 * Checks that EffectItem results cached with the write flag reach the database. It also checks
 * that loadAllCache returns them in ascending createTime order with their fields intact. It polls
 * the DAO for up to five seconds, because the writes are asynchronous.
 */
package com.bytedance.dreamina.database.helper

import com.bytedance.dreamina.database.LocalRepository
import com.bytedance.dreamina.streamprotocol.EffectCommonAttr
import com.bytedance.dreamina.streamprotocol.EffectItem
import com.bytedance.dreamina.streamprotocol.Statistic
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoadAllCacheTest {
    /** Results cached with a write reach dreamina.db; loading the cache reads them back, oldest first. */
    @Test
    fun cachedResultsComeBackFromDatabaseOldestFirst() = runBlocking {
        val newer = EffectItem(commonAttr = EffectCommonAttr(id = "n", createTime = 20), statistic = Statistic(favoriteNum = 2))
        val older = EffectItem(commonAttr = EffectCommonAttr(id = "o", createTime = 10))
        // The newer item is cached first, so the oldest-first order of the result comes from
        // loading rather than from insertion order.
        EffectItemProxy.cache(newer, true)
        EffectItemProxy.cache(older, true)
        val end = System.currentTimeMillis() + 5_000
        while (LocalRepository.effectItemDao.getAll().size < 2 && System.currentTimeMillis() < end) delay(20)

        val loaded = loadAllCache()
        assertEquals(listOf("o", "n"), loaded.map { it.value.commonAttr?.id })
        // Full equality also checks that the statistic survived the round trip through the
        // database.
        assertEquals(newer, loaded.last().value)
    }
}
