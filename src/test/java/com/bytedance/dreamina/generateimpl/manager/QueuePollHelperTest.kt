package com.bytedance.dreamina.generateimpl.manager

import android.content.Context
import com.bytedance.dreamina.database.helper.AigcDataProxy
import com.bytedance.dreamina.generateimpl.record.model.image.ImageGenRecordData
import com.bytedance.dreamina.streamprotocol.AigcData
import com.bytedance.dreamina.stubserver.AppServer
import com.bytedance.dreamina.stubserver.GenerateEndpoints
import com.bytedance.dreamina.utils.context.ContextExt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class QueuePollHelperTest {

    private fun submitted(id: String, status: Int) {
        GenerateEndpoints.records[id] = JSONObject().put("history_record_id", id).put("status", status)
    }

    /** Queued records are polled from the server, their queue state lands on the cached record, and a finished one leaves the poll. */
    @Test
    fun pollsQueuedRecordsUntilTheirQueueEnds() = runBlocking {
        val host = AppServer.start()
        RuntimeEnvironment.getApplication().getSharedPreferences(ContextExt.SP_NAME, Context.MODE_PRIVATE)
            .edit().putString(ContextExt.KEY_API_HOST, host).commit()
        submitted("9100", 20)
        submitted("9101", 20)
        // Two of four images still to come: the record is forced back to generating (2).
        AigcDataProxy.cache(AigcData(historyRecordId = "9101", status = 20, totalImageCount = 4, finishedImageCount = 2))

        val updates = mutableListOf<Map<String, AigcData>>()
        val scope = CoroutineScope(Dispatchers.IO)
        val helper = QueuePollHelper(scope) { map, _, _, _ -> updates.add(map) }
        helper.updatePollTaskMap(mapOf("9101" to ImageGenRecordData()))
        helper.pollQueueTaskIfNeed()

        val queued = updates.single()["9101"]!!
        assertEquals(2, queued.queueInfo?.queueIdx)
        assertEquals(1, queued.queueInfo?.queueStatus)
        assertEquals(2, queued.status)

        // Finished on the server: the record is read back with its new state once, then polled no more.
        submitted("9101", 50)
        helper.updatePollTaskMap(emptyMap())
        helper.pollQueueTaskIfNeed()
        assertEquals(3, updates[1]["9101"]!!.queueInfo?.queueStatus)
        assertEquals(50, updates[1]["9101"]!!.status)
        helper.updatePollTaskMap(emptyMap())
        helper.pollQueueTaskIfNeed()
        assertEquals(2, updates.size)
        scope.cancel()
    }

    /** A record the app holds no cache entry for is dropped from the update. */
    @Test
    fun uncachedRecordsAreDropped() = runBlocking {
        val host = AppServer.start()
        RuntimeEnvironment.getApplication().getSharedPreferences(ContextExt.SP_NAME, Context.MODE_PRIVATE)
            .edit().putString(ContextExt.KEY_API_HOST, host).commit()
        submitted("9200", 20)
        val updates = mutableListOf<Map<String, AigcData>>()
        val scope = CoroutineScope(Dispatchers.IO)
        val helper = QueuePollHelper(scope) { map, _, _, _ -> updates.add(map) }
        helper.updatePollTaskMap(mapOf("9200" to ImageGenRecordData()))
        helper.pollQueueTaskIfNeed()
        assertTrue(updates.single().isEmpty())

        scope.cancel()
    }
}
