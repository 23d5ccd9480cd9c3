/*
 * Builds a version 1 sync database by hand with one log row, then opens it through
 * DBServiceImplV2. It checks that the migration keeps the old log, and that logs saved afterwards
 * store a request id and topic type. The old row reads those back as null and Unknown. Every
 * service call runs on one executor thread, and the results are handed back as a pair.
 */
package com.bytedance.sync.v2.presistence

import android.database.sqlite.SQLiteDatabase
import com.bytedance.sync.v2.presistence.table.SyncCursor
import com.bytedance.sync.v2.presistence.table.SyncLog
import com.bytedance.sync.v2.protocal.ConsumeType
import com.bytedance.sync.v2.protocal.TopicType
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DBServiceImplV2Test {

    @Test
    fun versionOneDatabaseIsMigratedAndKeepsItsLogs() {
        val context = RuntimeEnvironment.getApplication()
        // Creates the databases folder so the file can be opened before the service ever touches
        // it.
        val file = context.getDatabasePath("bd_sync_sdk_v2.db").apply { parentFile?.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { v1 ->
            v1.execSQL("CREATE TABLE t_synclog (sync_id TEXT NOT NULL, did TEXT, uid TEXT, sync_cursor INTEGER NOT NULL, data BLOB, md5 TEXT, business INTEGER NOT NULL, consume_type INTEGER, data_type INTEGER, publish_ts INTEGER NOT NULL, receive_ts INTEGER NOT NULL, bucket INTEGER, PRIMARY KEY(sync_id, sync_cursor))")
            v1.execSQL("CREATE TABLE t_report_synclog (sync_id TEXT NOT NULL, sync_cursor INTEGER NOT NULL, report_ts INTEGER NOT NULL, PRIMARY KEY(sync_id, sync_cursor))")
            v1.execSQL("CREATE TABLE t_sync_cursor (sync_id TEXT NOT NULL, did TEXT, uid TEXT, bucket INTEGER NOT NULL, business INTEGER NOT NULL, sync_cursor INTEGER NOT NULL, upload_cursor INTEGER NOT NULL, PRIMARY KEY(sync_id))")
            v1.execSQL("CREATE TABLE t_business (sync_id TEXT NOT NULL, business INTEGER NOT NULL, PRIMARY KEY(sync_id))")
            v1.execSQL("CREATE TABLE t_snapshot (sync_id TEXT NOT NULL, sync_cursor INTEGER NOT NULL, did TEXT, uid TEXT, data BLOB, PRIMARY KEY(sync_id))")
            v1.execSQL("CREATE TABLE t_upload_item (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, sync_id TEXT NOT NULL, did TEXT, uid TEXT, bucket INTEGER NOT NULL, business INTEGER NOT NULL, data BLOB, status INTEGER NOT NULL)")
            // One unconsumed log at cursor 1; its did 7 and business 2 are the values the queries
            // below pass.
            v1.execSQL("INSERT INTO t_synclog (sync_id, did, uid, sync_cursor, business, consume_type, publish_ts, receive_ts) VALUES ('s1', '7', '0', 1, 2, 0, 10, 11)")
            // Setting the version to 1 marks the file as the old schema the service must upgrade
            // from when it opens it.
            v1.version = 1
        }

        // A single worker thread runs every service call; get hands back the pair of results and
        // rethrows any failure from the block.
        val executor = Executors.newSingleThreadExecutor()
        val (old, added) = executor.submit<Pair<List<SyncLog>, List<SyncLog>>> {
            val service = DBServiceImplV2(context)
            // Read before saving: only the migrated row, at cursor 1, is expected.
            val old = service.queryUnconsumedSyncLogs(7, 10, 2)
            // Saves cursor 2 for the same sync id with request id r2 and SpecTopic, together with
            // its cursor row.
            service.saveSyncLogsAndCursor(
                arrayListOf(SyncLog("s1", 2, did = "7", business = 2, consumeType = ConsumeType.OneByOne, reqId = "r2", topicType = TopicType.SpecTopic)),
                SyncCursor("s1", did = "7", syncCursor = 2)
            )
            old to service.queryUnconsumedSyncLogs(7, 10, 2)
        }.get()
        executor.shutdown()

        assertEquals(listOf(1L), old.map { it.syncCursor })
        assertEquals(listOf(null, "r2"), added.map { it.reqId })
        // The migrated row comes first with a null request id and Unknown topic, followed by the
        // new row with its saved values.
        assertEquals(listOf(TopicType.Unknown, TopicType.SpecTopic), added.map { it.topicType })
    }
}
