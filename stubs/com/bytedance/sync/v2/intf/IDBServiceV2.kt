// Stand-in for the sync SDK's IDBServiceV2: what the SDK keeps in bd_sync_sdk_v2.db.
package com.bytedance.sync.v2.intf

import com.bytedance.sync.user.AccountEventSynchronizer
import com.bytedance.sync.v2.presistence.table.Business
import com.bytedance.sync.v2.presistence.table.Snapshot
import com.bytedance.sync.v2.presistence.table.SyncCursor
import com.bytedance.sync.v2.presistence.table.SyncHistoryLog
import com.bytedance.sync.v2.presistence.table.SyncLog
import com.bytedance.sync.v2.presistence.table.UploadItem
import com.bytedance.sync.v2.protocal.Bucket
import com.bytedance.sync.v2.protocal.PacketStatus
import com.bytedance.sync.v2.protocal.TopicType

/**
 * Declares storage calls over sync cursors, sync logs, snapshots, upload items and history logs,
 * queried by sync id, device, user, bucket, packet status or topic.
 */
interface IDBServiceV2 {
    fun getSyncCursor(did: Long): SyncCursor?
    fun updateBusinessesAndCursors(syncCursors: MutableList<SyncCursor>, pendingDelete: MutableList<String>, businesses: List<Business>)
    fun queryUnconsumedSyncLogs(did: Long, limit: Int, business: Int): MutableList<SyncLog>
    fun queryLocalSyncCursors(deviceInfo: AccountEventSynchronizer.DeviceInfo): MutableList<SyncCursor>
    fun querySyncCursors(syncIds: MutableList<String>): MutableList<SyncCursor>
    fun querySyncLogs(syncIds: MutableSet<Long>, packetStatus: PacketStatus, limit: Int, business: Int): MutableList<SyncLog>
    fun saveSnapshot(snapshot: Snapshot)
    fun querySnapshots(did: Int, uid: Int): MutableList<Snapshot>
    fun querySnapshot(syncId: String, syncCursor: Long): Snapshot?
    fun saveSnapshotAndLogs(snapshot: Snapshot, syncLogs: List<SyncLog>): Boolean
    fun saveSyncLogsAndCursor(logs: ArrayList<SyncLog>, newCursor: SyncCursor)
    fun queryUploadItems(syncId: String, limit: Int): MutableList<UploadItem>
    fun queryUploadItemsByBucket(bucket: Bucket, did: String, uid: Int): MutableList<UploadItem>
    fun queryUploadItemsByBucketAndUid(bucket: Bucket, did: String, uid: String, businessId: Int): MutableList<UploadItem>
    fun updateUploadCursor(undistributedUploads: List<UploadItem>, syncCursor: SyncCursor, pendingDeleteList: List<UploadItem>): Boolean
    fun deleteSyncLogs(logs: List<SyncLog>): Boolean
    fun deleteSyncData(syncId: String): Boolean
    fun insertUploadItem(item: UploadItem): Long
    fun insertUploadItems(items: List<UploadItem>): Long
    fun updateUploadItemStatus(oldStatus: Long, newStatus: Long)
    fun clearUploadItems()
    fun insertHistorySyncLog(historyLogs: ArrayList<SyncHistoryLog>)
    fun deleteHistoryLogs(deleteHistoryLogs: List<SyncHistoryLog>)
    fun queryHistorySyncLogs(topicType: TopicType, topicCount: Long, topicExtra: String?, limit: Int): List<SyncHistoryLog>
}
