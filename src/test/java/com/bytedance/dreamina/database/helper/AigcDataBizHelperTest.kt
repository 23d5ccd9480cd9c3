/*
 * Drives AigcDataBizHelper against a local stub app server and checks that favourite and delete
 * requests reach the server and that the cached AigcDataProxy copy then changes to match. Before
 * each test the server is started and its host is stored in shared preferences under the API host
 * key, so the helper's requests go to it. Records are seeded into the proxy cache, and the tests
 * read them back through findProxy.
 */
package com.bytedance.dreamina.database.helper

import android.content.Context
import com.bytedance.dreamina.streamprotocol.AigcData
import com.bytedance.dreamina.streamprotocol.EffectCommonAttr
import com.bytedance.dreamina.streamprotocol.EffectItem
import com.bytedance.dreamina.stubserver.AppServer
import com.bytedance.dreamina.stubserver.RecordEndpoints
import com.bytedance.dreamina.utils.context.ContextExt
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class AigcDataBizHelperTest {
    @Before
    fun pointApiHostAtServer() {
        val host = AppServer.start()
        // commit writes synchronously, so the host is stored before the test body sends any
        // request.
        RuntimeEnvironment.getApplication().getSharedPreferences(ContextExt.SP_NAME, Context.MODE_PRIVATE)
            .edit().putString(ContextExt.KEY_API_HOST, host).commit()
    }

    // status 50 with items is a finished record, 20 one still generating
    private fun record(id: String, status: Int, vararg items: String) = AigcData(
        historyRecordId = id,
        status = status,
        itemList = items.map { EffectItem(commonAttr = EffectCommonAttr(id = it)) },
    )

    /**
     * Null once the record has left the cache, which the last delete step relies on.
     */
    private fun cached(id: String) = AigcDataProxy.findProxy(id)?.value

    /** Favourite, then delete one item, then the rest: the server hears each, then the cache follows. */
    @Test
    fun favouriteAndDeleteReachServerThenCachedRecord() = runBlocking {
        AigcDataProxy.cache(record("r1", 50, "a", "b"))

        // Returns the records and item ids the request covered; here only item b of r1.
        val favoured = AigcDataBizHelper.collectEffectItems(mapOf("r1" to listOf("b")), true)
        assertEquals(mapOf("r1" to listOf("b")), favoured)
        assertTrue("b" in AppServer.favorites["r1"]!!)
        assertEquals(listOf("b"), cached("r1")?.assetOption?.favoriteItemIdList)
        // Unfavouriting b removes it on the server and leaves hasFavorited false on the cached
        // record.
        AigcDataBizHelper.collectEffectItems(mapOf("r1" to listOf("b")), false)
        assertFalse("b" in AppServer.favorites["r1"]!!)
        assertEquals(false, cached("r1")?.assetOption?.hasFavorited)

        // one of two items: only that item goes
        assertEquals(mapOf("r1" to listOf("a")), AigcDataBizHelper.deleteEffectItems(mapOf("r1" to listOf("a"))))
        // The server keeps removed item ids per record; only a was sent.
        assertEquals(setOf("a"), RecordEndpoints.removedItems["r1"])
        assertEquals(listOf("b"), cached("r1")?.itemList?.map { it.commonAttr?.id })

        // every remaining item: the whole record goes
        assertEquals(mapOf("r1" to null), AigcDataBizHelper.deleteEffectItems(mapOf("r1" to listOf("b"))))
        assertTrue("r1" in RecordEndpoints.removedRecords)
        assertNull(cached("r1"))
    }

    @Test
    fun recordStillGeneratingIsRefusedBeforeAnyRequest() = runBlocking {
        AigcDataProxy.cache(record("r2", 20, "c"))
        // The record is still generating, so the call throws an IOException. The server gets no
        // removal for r2, and the cached copy keeps its one item.
        try {
            AigcDataBizHelper.deleteEffectItems(mapOf("r2" to listOf("c")))
            fail("expected IOException")
        } catch (e: IOException) {
            assertEquals("lj", e.message)
        }
        assertFalse("r2" in RecordEndpoints.removedRecords)
        assertEquals(1, cached("r2")?.itemList?.size)
    }
}
