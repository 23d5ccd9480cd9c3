/*
 * Stores the v2 sync client's state in a Room database: per-business sync cursors, received sync
 * logs and snapshots, pending upload items, and history logs. The database is opened lazily on
 * first use of mDbInst, and three migrations carry older schemas forward. Each public method hands
 * off to one of the DAOs. Writes that span several tables run inside runInTransaction, so they
 * commit or roll back together. Many methods catch failures, log and report them, and return an
 * empty list or false, so callers see no exception; the others let DAO exceptions propagate.
 */
package com.bytedance.sync.v2.presistence

import android.content.Context
import android.util.Log
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.bytedance.sync.SDKMonitor
import com.bytedance.sync.SyncMonitor
import com.bytedance.sync.interfaze.IDeviceInfoGetter
import com.bytedance.sync.logger.LogUtils
import com.bytedance.sync.user.AccountEventSynchronizer
import com.bytedance.sync.util.UidHelper
import com.bytedance.sync.v2.intf.IDBServiceV2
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
import com.ss.android.ug.bus.UgBusFramework
import java.util.Collections
import java.util.concurrent.Callable

/**
 * Implements IDBServiceV2 over a single Room database; the supplied Context is used only to build
 * that database.
 */
class DBServiceImplV2(val mContext: Context) : IDBServiceV2 {

    private val migration12 = Migration12()
    private val migration23 = Migration23()
    private val migration34 = Migration34()

    /**
     * Room applies whichever of the chained 1→2, 2→3 and 3→4 migrations are needed to move the
     * stored file up to the version declared on AppDatabase.
     */
    val mDbInst: AppDatabase by lazy {
        Room.databaseBuilder(mContext, AppDatabase::class.java, "bd_sync_sdk_v2.db").apply {
            addMigrations(migration12, migration23, migration34)
        }.build()
    }

    /**
     * Adds the nullable req_id column to t_synclog; a failure is logged and reported but not
     * rethrown, so Room goes on with the migration.
     */
    private class Migration12 : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            try {
                database.execSQL("ALTER TABLE t_synclog ADD COLUMN req_id TEXT")
            } catch (e: Throwable) {
                LogUtils.e("room database migrate v1 -> v2 failed :" + android.util.Log.getStackTraceString(e))
                SyncMonitor.monitorException(e, "room database migrate v1 -> v2 failed ,exception: ${android.util.Log.getStackTraceString(e)}")
            }
        }
    }

    private class Migration23 : Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            try {
                // SQLite only lets ALTER TABLE add a NOT NULL column when a default is given, and
                // the DEFAULT 0 fills the new column on existing rows.
                database.execSQL("ALTER TABLE t_synclog ADD COLUMN topic_type INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE t_synclog ADD COLUMN packet_status INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE t_synclog ADD COLUMN extra TEXT")
                // The composite key (sync_id, sync_cursor) lets a history table hold several
                // cursors per sync id, but only one row per cursor.
                database.execSQL("CREATE TABLE IF NOT EXISTS `t_history_synclog` (`sync_id` TEXT NOT NULL, `did` TEXT, `uid` TEXT, `sync_cursor` INTEGER NOT NULL, `data` BLOB, `md5` TEXT, `business` INTEGER NOT NULL, `consume_type` INTEGER, `data_type` INTEGER, `publish_ts` INTEGER NOT NULL, `receive_ts` INTEGER NOT NULL, `bucket` INTEGER, `req_id` TEXT, `topic_type` INTEGER, `packet_status` INTEGER, `extra` TEXT, PRIMARY KEY(`sync_id`, `sync_cursor`))")

            } catch (e : Throwable) {
                LogUtils.e("room database migrate v2 -> v3 failed :" + android.util.Log.getStackTraceString(e))
                SyncMonitor.monitorException(e, "room database migrate v2 -> v3 failed ,exception: ${android.util.Log.getStackTraceString(e)}")
            }
        }
    }

    private class Migration34: Migration(3, 4) {
        override fun migrate(database: SupportSQLiteDatabase) {
            try {
                // Adds msg_id to t_report_synclog; like the other migrations, an error here is
                // logged and reported instead of being rethrown.
                database.execSQL("ALTER TABLE t_report_synclog ADD COLUMN msg_id TEXT ")

            } catch (e: Throwable) {
                LogUtils.e("room database migrate v3 -> v4 failed :" + android.util.Log.getStackTraceString(e))
                SyncMonitor.monitorException(e, "room database migrate v3 -> v4 failed ,exception: ${android.util.Log.getStackTraceString(e)}")
            }
        }

    }

    override fun getSyncCursor(did: Long): SyncCursor? {
        return mDbInst.businessDao().getCursor(did)
    }

    /**
     * Within one transaction, businesses and cursors are inserted first and the ids in
     * pendingDelete are deleted last, so an id that appears both in syncCursors and pendingDelete
     * ends up deleted.
     */
    override fun updateBusinessesAndCursors(
        syncCursors: MutableList<SyncCursor>,
        pendingDelete: MutableList<String>,
        businesses: List<Business>
    ) {
        mDbInst.runInTransaction(Runnable {
            mDbInst.businessDao().insertBusinesses(businesses)
            mDbInst.businessDao().insertAll(syncCursors)
            mDbInst.businessDao().deleteByIds(pendingDelete)
        })
    }

    /**
     * Only logs with ConsumeType.OneByOne for the given did and business are read; on any failure
     * the error is reported and an empty list is returned.
     */
    override fun queryUnconsumedSyncLogs(did: Long, limit: Int, business: Int): MutableList<SyncLog> {
        return try {
            mDbInst.syncLogDao().getUnconsumed(did, limit, ConsumeType.OneByOne, business)
        } catch (e: Throwable) {
            LogUtils.e(android.util.Log.getStackTraceString(e))
            SDKMonitor.getInstance().ensureNotReachHere(e, e.message);
            Collections.emptyList()
        }
    }


    /**
     * After loading the cursors for the device's did, only Device-bucket cursors and cursors whose
     * uid matches the current uid are kept. For example, a non-Device cursor with uid "42" is
     * dropped while the device uid is "43". A failed query gives an empty list.
     */
    override fun queryLocalSyncCursors(deviceInfo: AccountEventSynchronizer.DeviceInfo): MutableList<SyncCursor> {
        return (try {
            mDbInst.businessDao().getByDid(deviceInfo.did)
        } catch (e: Throwable) {
            LogUtils.e(android.util.Log.getStackTraceString(e))
            SyncMonitor.monitorException(e, "exception when queryLocalSyncCursorInfo")
            mutableListOf()
        }).filter { inst -> inst.bucket == Bucket.Device || (UidHelper.isSameUid(inst.uid, deviceInfo.uid)) }
            .toMutableList()
    }


    override fun querySyncCursors(syncIds: MutableList<String>): MutableList<SyncCursor> {
        return mDbInst.businessDao().getByIds(syncIds)
    }


    override fun querySyncLogs(
        syncIds: MutableSet<Long>,
        packetStatus: PacketStatus,
        limit: Int,
        business: Int
    ): MutableList<SyncLog> {
        return mDbInst.syncLogDao().getByStatus(syncIds, packetStatus, limit, business)
    }

    override fun saveSnapshot(snapshot: Snapshot) {
        mDbInst.syncLogDao().updateSnapshot(snapshot)
    }

    override fun querySnapshots(did: Int, uid: Int): MutableList<Snapshot> {
        return mDbInst.syncLogDao().getSnapshots(did, uid)
    }

    override fun querySnapshot(syncId: String, syncCursor: Long): Snapshot? {
        return mDbInst.syncLogDao().getSnapshot(syncId, syncCursor)
    }

    /**
     * Because of short-circuit &&, deleteLogs runs only when insertSnapshot returns a value above
     * 0. The result is true only if both steps report at least one row, so an empty syncLogs list
     * yields false. A false result does not roll back the transaction; only an exception does.
     */
    override fun saveSnapshotAndLogs(snapshot: Snapshot, syncLogs: List<SyncLog>): Boolean {
        return mDbInst.runInTransaction(Callable {
            mDbInst.syncLogDao().insertSnapshot(snapshot) > 0
                    && mDbInst.syncLogDao().deleteLogs(syncLogs) > 0
        })
    }

    /**
     * Writing the logs and the advanced cursor in one transaction means the new cursor is never
     * stored without the logs it covers.
     */
    override fun saveSyncLogsAndCursor(logs: ArrayList<SyncLog>, newCursor: SyncCursor) {
        mDbInst.runInTransaction(Runnable {
            mDbInst.syncLogDao().insertLogs(logs)
            mDbInst.businessDao().insertAll(mutableListOf(newCursor))
        })
    }

    /**
     * Callable wrapper that updates the given upload items and then writes the cursor's
     * uploadCursor. The cursor step runs only if at least one item row changed. The wrapper itself
     * opens no transaction.
     */
    private inner class UpdateUploadCursorTask(
        val dbService: DBServiceImplV2,
        val undistributedUploads: List<UploadItem>,
        val syncCursor: SyncCursor
    ) : Callable<Any?> {
        override fun call(): Any? {
            return invoke()
        }

        operator fun invoke(): Boolean {
            if (dbService.mDbInst.uploadItemDao().update(undistributedUploads) > 0) {
                if (dbService.mDbInst.businessDao().updateUploadCursor(syncCursor.syncId, syncCursor.uploadCursor) > 0) {
                    return true
                }
            }
            return false
        }
    }

    override fun queryUploadItems(syncId: String, limit: Int): MutableList<UploadItem> {
        return mDbInst.uploadItemDao().getBySyncId(syncId, limit)
    }

    override fun queryUploadItemsByBucket(
        bucket: Bucket,
        did: String,
        uid: Int
    ): MutableList<UploadItem> {
        return mDbInst.uploadItemDao().getByBucket(bucket, did, uid)
    }

    override fun queryUploadItemsByBucketAndUid(
        bucket: Bucket,
        did: String,
        uid: String,
        businessId: Int
    ): MutableList<UploadItem> {
        return mDbInst.uploadItemDao().getByBucketAndUid(bucket, did, uid, businessId)
    }


    /**
     * Returns true only when the item step succeeds and the cursor row is updated. Example:
     * undistributed is empty and two of two pending items are deleted, so the result is true and
     * the cursor is written. Example: three items are updated but the delete of a non-empty list
     * removes none, so the result is false and the cursor is left as it was. Exceptions are
     * reported and turned into false.
     */
    override fun updateUploadCursor(
        undistributedUploads: List<UploadItem>,
        syncCursor: SyncCursor,
        pendingDeleteList: List<UploadItem>
    ): Boolean {
        return try {
            mDbInst.runInTransaction(Callable {
                var result = undistributedUploads.isNotEmpty() && mDbInst.uploadItemDao().update(undistributedUploads) > 0
                // a non-empty delete list decides the result on its own
                if (pendingDeleteList.isNotEmpty()) {
                    result = mDbInst.uploadItemDao().delete(pendingDeleteList) > 0
                }
                // The && short-circuits, so the upload cursor is advanced only when the item
                // changes reported success.
                result && mDbInst.businessDao().updateUploadCursor(syncCursor.syncId, syncCursor.uploadCursor) > 0
            })
        } catch (e: Exception) {

            SDKMonitor.getInstance().ensureNotReachHere(e, "execute sql failed when updateUploadCursor");
            LogUtils.e(Log.getStackTraceString(e))
            false
        }
    }

    override fun deleteSyncLogs(logs: List<SyncLog>): Boolean {
        return try {
            // True when at least one log row was removed; an empty list or unmatched rows give
            // false.
            mDbInst.syncLogDao().deleteLogs(logs) > 0
        } catch (e: Exception) {
            SDKMonitor.getInstance().ensureNotReachHere(e, "execute sql failed when deleteSyncLog");
            false
        }
    }

    override fun deleteSyncData(syncId: String): Boolean {
        return try {
            // Removes the sync id's logs, then its snapshot, then its cursor row, all in one
            // transaction. The result is true whenever no exception occurs, even if nothing
            // matched.
            mDbInst.runInTransaction(Callable<Boolean> {
                mDbInst.syncLogDao().deleteBySyncId(syncId)
                mDbInst.syncLogDao().deleteSnapshot(syncId)
                mDbInst.businessDao().deleteBySyncId(syncId)
                true
            })
        } catch (e: Exception) {
            LogUtils.e(android.util.Log.getStackTraceString(e))
            SDKMonitor.getInstance().ensureNotReachHere(e, "error when delete $syncId")
            false
        }

    }

    override fun insertUploadItem(item: UploadItem): Long {
        return mDbInst.uploadItemDao().insert(item)
    }

    /**
     * The items are inserted, and the returned value is always 0 whatever the insert produced.
     */
    override fun insertUploadItems(items: List<UploadItem>): Long {
        mDbInst.uploadItemDao().insertAll(items)
        return 0
    }

    override fun updateUploadItemStatus(oldStatus: Long, newStatus: Long) {
        mDbInst.uploadItemDao().updateStatus(oldStatus, newStatus)
    }

    override fun clearUploadItems() {
        mDbInst.uploadItemDao().clearAll()
    }

    override fun insertHistorySyncLog(historyLogs: ArrayList<SyncHistoryLog>) {
        try {
            mDbInst.historyDao().insert(historyLogs)
        } catch (exception: Throwable) {
            LogUtils.e(Log.getStackTraceString(exception))
            SyncMonitor.monitorException(exception, "insertHistorySyncLog failed, error: ${Log.getStackTraceString(exception)}")
        }
    }


    override fun deleteHistoryLogs(deleteHistoryLogs: List<SyncHistoryLog>) {
        try {
            mDbInst.historyDao().delete(deleteHistoryLogs)
        } catch (exception: Throwable) {
            // failures are ignored
        }
    }

    /**
     * Reads history logs for the current device and user, which come from IDeviceInfoGetter via
     * UgBusFramework, and picks the DAO query by topic type. Errors are logged and yield an empty
     * list.
     */
    fun queryHistoryLogsByTopic(
        topicType: TopicType,
        topicCount: Long,
        topicExtra: String?,
        limit: Int
    ): List<SyncHistoryLog> {
        val historyLogs = try {
            val deviceInfo = UgBusFramework.getService(IDeviceInfoGetter::class.java).getDeviceInfo()
            when (topicType) {
                TopicType.SpecTopic -> mDbInst.historyDao().querySpecTopicLogs(
                    deviceInfo.did,
                    deviceInfo.uid,
                    topicCount,
                    topicType, limit
                )

                TopicType.CustomTopic -> {
                    // The custom key joins count and extra with a colon. For example, count 5 with
                    // extra "abc" gives "5:abc", and a null extra gives "5:null" through Kotlin
                    // string templates.
                    mDbInst.historyDao().queryCustomTopicLogs(
                        deviceInfo.did,
                        deviceInfo.uid,
                        topicCount,
                        topicType,
                        "$topicCount:${topicExtra}",
                        limit
                    )
                }

                TopicType.GlobalTopic -> mDbInst.historyDao().queryGlobalTopicLogs(
                    deviceInfo.did,
                    deviceInfo.uid,
                    topicCount,
                    topicType,
                    limit
                )
                else -> {
                    // Topic types other than Spec, Custom and Global return no logs.
                    emptyList()
                }
            }
        } catch (exception: Throwable) {
            LogUtils.e(Log.getStackTraceString(exception))

            emptyList()
        }
        return historyLogs
    }

    /**
     * Loads all matching history logs, passing -1 as the DAO limit, and keeps the ones after the
     * first limit in DAO order. For example, 7 logs with limit 5 return the last 2, limit 0
     * returns all 7, and limit 7 or more returns none.
     */
    override fun queryHistorySyncLogs(topicType: TopicType, topicCount: Long, topicExtra: String?, limit: Int): List<SyncHistoryLog> {
        return try {
            var currentIndex = 0
            val finalData = mutableListOf<SyncHistoryLog>()
            // collects every log beyond the first `limit` entries
            queryHistoryLogsByTopic(topicType, topicCount, topicExtra, -1).forEach { historyLog ->
                if (currentIndex >= limit) {
                    finalData.add(historyLog)
                }
                currentIndex++
            }
            finalData
        } catch (exception: Throwable) {
            LogUtils.e(Log.getStackTraceString(exception))
            SyncMonitor.monitorException(exception, "deleteLimitHistorySyncLog failed, error: ${Log.getStackTraceString(exception)}")
            emptyList<SyncHistoryLog>()
        }
    }

}
