// Stand-in for the Room-generated implementation of the sync SDK's AppDatabase: schema version 4
// of bd_sync_sdk_v2.db and its DAOs, written over SupportSQLiteDatabase with bound arguments.
package com.bytedance.sync.v2.presistence

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.bytedance.sync.v2.presistence.dao.BusinessDao
import com.bytedance.sync.v2.presistence.dao.SyncHistoryDao
import com.bytedance.sync.v2.presistence.dao.SyncLogDao
import com.bytedance.sync.v2.presistence.dao.UploadItemDao
import com.bytedance.sync.v2.presistence.table.Business
import com.bytedance.sync.v2.presistence.table.Snapshot
import com.bytedance.sync.v2.presistence.table.SyncCursor
import com.bytedance.sync.v2.presistence.table.SyncHistoryLog
import com.bytedance.sync.v2.presistence.table.SyncLog
import com.bytedance.sync.v2.presistence.table.UploadItem
import com.bytedance.sync.v2.protocal.Bucket
import com.bytedance.sync.v2.protocal.ConsumeType
import com.bytedance.sync.v2.protocal.PacketStatus
import com.bytedance.sync.v2.protocal.TopicType

/**
 * Builds the sync database by hand. The open helper creates the tables from SCHEMA and records the
 * identity hash in room_master_table, and on open it hands the database to the invalidation
 * tracker. Each DAO is an anonymous object whose methods run SQL with bound arguments against the
 * writable database. They read rows through the Cursor helpers and write ContentValues, and every
 * insert replaces a row that clashes on its key. Enum columns hold each enum's value and are
 * mapped back by searching that enum's values.
 */
class AppDatabase_Impl : AppDatabase() {

    private val db: SupportSQLiteDatabase get() = openHelper.writableDatabase

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(4) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                SCHEMA.forEach { db.execSQL(it) }
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                TABLES.forEach { db.execSQL("DROP TABLE IF EXISTS `$it`") }
            }

            // Empty here, and onOpen below only sets up tracking. Room's generated onCreate and
            // onOpen also call each RoomDatabase.Callback added through the builder, and this stub
            // calls none of them.
            override fun onCreate(db: SupportSQLiteDatabase) {}

            override fun onOpen(db: SupportSQLiteDatabase) {
                mDatabase = db
                internalInitInvalidationTracker(db)
            }

            override fun onPreMigrate(db: SupportSQLiteDatabase) {}

            override fun onPostMigrate(db: SupportSQLiteDatabase) {}

            // Only checks that each name in TABLES exists as a table. Room's generated validation
            // also compares every table's columns, keys and indices with the expected schema, so a
            // table with the wrong columns passes here but would fail there.
            override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                val missing = TABLES.filterNot { table ->
                    db.query("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", arrayOf(table)).use { it.moveToFirst() }
                }
                return RoomOpenHelper.ValidationResult(missing.isEmpty(), if (missing.isEmpty()) null else "missing tables $missing")
            }
        }, IDENTITY_HASH, IDENTITY_HASH)
        return config.sqliteOpenHelperFactory.create(
            SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(callback).build()
        )
    }

    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, HashMap(), HashMap(), *TABLES)

    /**
     * Only deletes the rows inside one transaction. Room's generated clearAllTables also asserts
     * it is off the main thread, and afterwards runs a WAL checkpoint and, when not inside a
     * transaction, VACUUM.
     */
    override fun clearAllTables() {
        runInTransaction { TABLES.forEach { db.execSQL("DELETE FROM `$it`") } }
    }

    private fun select(sql: String, vararg args: Any?): Cursor = db.query(sql, args)

    private fun <T> Cursor.rows(map: Cursor.() -> T): MutableList<T> = use {
        val result = ArrayList<T>()
        while (moveToNext()) result += map()
        result
    }

    private fun Cursor.str(column: String): String? = getColumnIndexOrThrow(column).let { if (isNull(it)) null else getString(it) }
    private fun Cursor.long(column: String): Long = getLong(getColumnIndexOrThrow(column))
    private fun Cursor.int(column: String): Int? = getColumnIndexOrThrow(column).let { if (isNull(it)) null else getInt(it) }
    private fun Cursor.blob(column: String): ByteArray? = getColumnIndexOrThrow(column).let { if (isNull(it)) null else getBlob(it) }

    private fun insert(table: String, values: ContentValues): Long =
        db.insert(table, SQLiteDatabase.CONFLICT_REPLACE, values)

    private fun placeholders(count: Int) = List(count) { "?" }.joinToString(",")

    private fun Cursor.toCursor() = SyncCursor(
        str("sync_id")!!, str("did"), str("uid"), Bucket.of(int("bucket") ?: 0), int("business") ?: 0,
        long("sync_cursor"), long("upload_cursor")
    )

    private fun Cursor.toSnapshot() = Snapshot(str("sync_id")!!, long("sync_cursor"), str("did"), str("uid"), blob("data"))

    private fun Cursor.toLog() = SyncLog(
        str("sync_id")!!, long("sync_cursor"), str("did"), str("uid"), blob("data"), str("md5"), int("business") ?: 0,
        int("consume_type")?.let { v -> ConsumeType.values().first { it.value == v } }, int("data_type"),
        long("publish_ts"), long("receive_ts"), int("bucket")?.let { Bucket.of(it) }, str("req_id"),
        int("topic_type")?.let { v -> TopicType.values().first { it.value == v } },
        int("packet_status")?.let { v -> PacketStatus.values().first { it.value == v } }, str("extra")
    )

    private fun Cursor.toUploadItem() = UploadItem(
        long("id"), str("sync_id")!!, str("did"), str("uid"), Bucket.of(int("bucket") ?: 0), int("business") ?: 0,
        blob("data"), long("status")
    )

    private fun SyncLog.values() = ContentValues().apply {
        put("sync_id", syncId); put("sync_cursor", syncCursor); put("did", did); put("uid", uid); put("data", data)
        put("md5", md5); put("business", business); put("consume_type", consumeType?.value); put("data_type", dataType)
        put("publish_ts", publishTs); put("receive_ts", receiveTs); put("bucket", bucket?.value); put("req_id", reqId)
        put("topic_type", topicType?.value); put("packet_status", packetStatus?.value); put("extra", extra)
    }

    private fun UploadItem.values(withId: Boolean) = ContentValues().apply {
        if (withId) put("id", id)
        put("sync_id", syncId); put("did", did); put("uid", uid); put("bucket", bucket.value)
        put("business", business); put("data", data); put("status", status)
    }

    private fun deleteLogs(table: String, logs: List<SyncLog>): Int =
        logs.sumOf { db.delete(table, "sync_id = ? AND sync_cursor = ?", arrayOf(it.syncId, it.syncCursor)) }

    private val businessDao = object : BusinessDao {
        override fun getCursor(did: Long) = select("SELECT * FROM t_sync_cursor WHERE did = ? LIMIT 1", did.toString()).rows { toCursor() }.firstOrNull()
        override fun insertBusinesses(businesses: List<Business>) = businesses.forEach {
            insert("t_business", ContentValues().apply { put("sync_id", it.syncId); put("business", it.business) })
        }
        override fun insertAll(cursors: List<SyncCursor>) = cursors.forEach {
            insert("t_sync_cursor", ContentValues().apply {
                put("sync_id", it.syncId); put("did", it.did); put("uid", it.uid); put("bucket", it.bucket.value)
                put("business", it.business); put("sync_cursor", it.syncCursor); put("upload_cursor", it.uploadCursor)
            })
        }
        override fun deleteByIds(syncIds: List<String>) {
            if (syncIds.isNotEmpty()) db.delete("t_sync_cursor", "sync_id IN (${placeholders(syncIds.size)})", syncIds.toTypedArray())
        }
        override fun getByDid(did: String) = select("SELECT * FROM t_sync_cursor WHERE did = ?", did).rows { toCursor() }
        override fun getByIds(syncIds: List<String>) =
            select("SELECT * FROM t_sync_cursor WHERE sync_id IN (${placeholders(syncIds.size)})", *syncIds.toTypedArray()).rows { toCursor() }
        override fun updateUploadCursor(syncId: String, uploadCursor: Long) =
            db.update("t_sync_cursor", SQLiteDatabase.CONFLICT_NONE, ContentValues().apply { put("upload_cursor", uploadCursor) }, "sync_id = ?", arrayOf(syncId))
        override fun deleteBySyncId(syncId: String) {
            db.delete("t_sync_cursor", "sync_id = ?", arrayOf(syncId))
        }
    }

    private val syncLogDao = object : SyncLogDao {
        override fun getUnconsumed(did: Long, limit: Int, consumeType: ConsumeType, business: Int) = select(
            "SELECT * FROM t_synclog WHERE did = ? AND consume_type = ? AND business = ? ORDER BY sync_cursor LIMIT ?",
            did.toString(), consumeType.value, business, limit
        ).rows { toLog() }
        override fun getByStatus(syncIds: Set<Long>, packetStatus: PacketStatus, limit: Int, business: Int) = select(
            "SELECT * FROM t_synclog WHERE sync_id IN (${placeholders(syncIds.size)}) AND packet_status = ? AND business = ? ORDER BY sync_cursor LIMIT ?",
            *syncIds.map { it.toString() }.toTypedArray(), packetStatus.value, business, limit
        ).rows { toLog() }
        override fun updateSnapshot(snapshot: Snapshot) {
            insertSnapshot(snapshot)
        }
        override fun getSnapshots(did: Int, uid: Int) =
            select("SELECT * FROM t_snapshot WHERE did = ? AND uid = ?", did.toString(), uid.toString()).rows { toSnapshot() }
        override fun getSnapshot(syncId: String, syncCursor: Long) =
            select("SELECT * FROM t_snapshot WHERE sync_id = ? AND sync_cursor = ?", syncId, syncCursor).rows { toSnapshot() }.firstOrNull()
        override fun insertSnapshot(snapshot: Snapshot) = insert("t_snapshot", ContentValues().apply {
            put("sync_id", snapshot.syncId); put("sync_cursor", snapshot.syncCursor); put("did", snapshot.did)
            put("uid", snapshot.uid); put("data", snapshot.data)
        })
        override fun insertLogs(logs: List<SyncLog>) = logs.forEach { insert("t_synclog", it.values()) }
        override fun deleteLogs(logs: List<SyncLog>) = deleteLogs("t_synclog", logs)
        override fun deleteBySyncId(syncId: String) {
            db.delete("t_synclog", "sync_id = ?", arrayOf(syncId))
        }
        override fun deleteSnapshot(syncId: String) {
            db.delete("t_snapshot", "sync_id = ?", arrayOf(syncId))
        }
    }

    private val uploadItemDao = object : UploadItemDao {
        override fun insert(item: UploadItem) = insert("t_upload_item", item.values(item.id > 0))
        override fun insertAll(items: List<UploadItem>) = items.forEach { insert(it) }
        override fun update(items: List<UploadItem>) = items.sumOf {
            db.update("t_upload_item", SQLiteDatabase.CONFLICT_REPLACE, it.values(false), "id = ?", arrayOf(it.id))
        }
        override fun delete(items: List<UploadItem>) = items.sumOf { db.delete("t_upload_item", "id = ?", arrayOf(it.id)) }
        override fun getBySyncId(syncId: String, limit: Int) =
            select("SELECT * FROM t_upload_item WHERE sync_id = ? ORDER BY id LIMIT ?", syncId, limit).rows { toUploadItem() }
        override fun getByBucket(bucket: Bucket, did: String, uid: Int) =
            select("SELECT * FROM t_upload_item WHERE bucket = ? AND did = ? AND uid = ? ORDER BY id", bucket.value, did, uid.toString()).rows { toUploadItem() }
        override fun getByBucketAndUid(bucket: Bucket, did: String, uid: String, businessId: Int) = select(
            "SELECT * FROM t_upload_item WHERE bucket = ? AND did = ? AND uid = ? AND business = ? ORDER BY id", bucket.value, did, uid, businessId
        ).rows { toUploadItem() }
        override fun updateStatus(oldStatus: Long, newStatus: Long) {
            db.update("t_upload_item", SQLiteDatabase.CONFLICT_NONE, ContentValues().apply { put("status", newStatus) }, "status = ?", arrayOf(oldStatus))
        }
        override fun clearAll() {
            db.delete("t_upload_item", null, null)
        }
    }

    private val historyDao = object : SyncHistoryDao {
        override fun insert(logs: List<SyncHistoryLog>) = logs.forEach { insert("t_history_synclog", it.values()) }
        override fun delete(logs: List<SyncHistoryLog>) {
            deleteLogs("t_history_synclog", logs)
        }
        override fun querySpecTopicLogs(did: String, uid: String, topicCount: Long, topicType: TopicType, limit: Int) = select(
            "SELECT * FROM t_history_synclog WHERE did = ? AND uid = ? AND business = ? AND topic_type = ? ORDER BY sync_cursor DESC LIMIT ?",
            did, uid, topicCount, topicType.value, limit
        ).rows { toLog() }
        override fun queryCustomTopicLogs(did: String, uid: String, topicCount: Long, topicType: TopicType, extra: String, limit: Int) = select(
            "SELECT * FROM t_history_synclog WHERE did = ? AND uid = ? AND topic_type = ? AND extra = ? ORDER BY sync_cursor DESC LIMIT ?",
            did, uid, topicType.value, extra, limit
        ).rows { toLog() }
        override fun queryGlobalTopicLogs(did: String, uid: String, topicCount: Long, topicType: TopicType, limit: Int) = select(
            "SELECT * FROM t_history_synclog WHERE business = ? AND topic_type = ? ORDER BY sync_cursor DESC LIMIT ?",
            topicCount, topicType.value, limit
        ).rows { toLog() }
    }

    override fun businessDao(): BusinessDao = businessDao
    override fun syncLogDao(): SyncLogDao = syncLogDao
    override fun uploadItemDao(): UploadItemDao = uploadItemDao
    override fun historyDao(): SyncHistoryDao = historyDao

    companion object {
        private const val IDENTITY_HASH = "bd_sync_sdk_v2_schema_4"

        private val TABLES = arrayOf(
            "t_sync_cursor", "t_business", "t_snapshot", "t_synclog", "t_history_synclog", "t_report_synclog", "t_upload_item"
        )

        private const val LOG_COLUMNS = "`sync_id` TEXT NOT NULL, `did` TEXT, `uid` TEXT, `sync_cursor` INTEGER NOT NULL, `data` BLOB, `md5` TEXT, `business` INTEGER NOT NULL, `consume_type` INTEGER, `data_type` INTEGER, `publish_ts` INTEGER NOT NULL, `receive_ts` INTEGER NOT NULL, `bucket` INTEGER, `req_id` TEXT, `topic_type` INTEGER, `packet_status` INTEGER, `extra` TEXT, PRIMARY KEY(`sync_id`, `sync_cursor`)"

        private val SCHEMA = listOf(
            "CREATE TABLE IF NOT EXISTS `t_sync_cursor` (`sync_id` TEXT NOT NULL, `did` TEXT, `uid` TEXT, `bucket` INTEGER NOT NULL, `business` INTEGER NOT NULL, `sync_cursor` INTEGER NOT NULL, `upload_cursor` INTEGER NOT NULL, PRIMARY KEY(`sync_id`))",
            "CREATE TABLE IF NOT EXISTS `t_business` (`sync_id` TEXT NOT NULL, `business` INTEGER NOT NULL, PRIMARY KEY(`sync_id`))",
            "CREATE TABLE IF NOT EXISTS `t_snapshot` (`sync_id` TEXT NOT NULL, `sync_cursor` INTEGER NOT NULL, `did` TEXT, `uid` TEXT, `data` BLOB, PRIMARY KEY(`sync_id`))",
            "CREATE TABLE IF NOT EXISTS `t_synclog` ($LOG_COLUMNS)",
            "CREATE TABLE IF NOT EXISTS `t_history_synclog` ($LOG_COLUMNS)",
            "CREATE TABLE IF NOT EXISTS `t_report_synclog` (`sync_id` TEXT NOT NULL, `sync_cursor` INTEGER NOT NULL, `report_ts` INTEGER NOT NULL, `msg_id` TEXT, PRIMARY KEY(`sync_id`, `sync_cursor`))",
            "CREATE TABLE IF NOT EXISTS `t_upload_item` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sync_id` TEXT NOT NULL, `did` TEXT, `uid` TEXT, `bucket` INTEGER NOT NULL, `business` INTEGER NOT NULL, `data` BLOB, `status` INTEGER NOT NULL)"
        )
    }
}
