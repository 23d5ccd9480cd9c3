// Stand-in for the sync SDK's Room DAOs of bd_sync_sdk_v2.db.
package com.bytedance.sync.v2.presistence.dao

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

interface BusinessDao {
    fun getCursor(did: Long): SyncCursor?
    fun insertBusinesses(businesses: List<Business>)
    fun insertAll(cursors: List<SyncCursor>)
    fun deleteByIds(syncIds: List<String>)
    fun getByDid(did: String): MutableList<SyncCursor>
    fun getByIds(syncIds: List<String>): MutableList<SyncCursor>
    fun updateUploadCursor(syncId: String, uploadCursor: Long): Int
    fun deleteBySyncId(syncId: String)
}

interface SyncLogDao {
    fun getUnconsumed(did: Long, limit: Int, consumeType: ConsumeType, business: Int): MutableList<SyncLog>
    fun getByStatus(syncIds: Set<Long>, packetStatus: PacketStatus, limit: Int, business: Int): MutableList<SyncLog>
    fun updateSnapshot(snapshot: Snapshot)
    fun getSnapshots(did: Int, uid: Int): MutableList<Snapshot>
    fun getSnapshot(syncId: String, syncCursor: Long): Snapshot?
    fun insertSnapshot(snapshot: Snapshot): Long
    fun insertLogs(logs: List<SyncLog>)
    fun deleteLogs(logs: List<SyncLog>): Int
    fun deleteBySyncId(syncId: String)
    fun deleteSnapshot(syncId: String)
}

interface UploadItemDao {
    fun insert(item: UploadItem): Long
    fun insertAll(items: List<UploadItem>)
    fun update(items: List<UploadItem>): Int
    fun delete(items: List<UploadItem>): Int
    fun getBySyncId(syncId: String, limit: Int): MutableList<UploadItem>
    fun getByBucket(bucket: Bucket, did: String, uid: Int): MutableList<UploadItem>
    fun getByBucketAndUid(bucket: Bucket, did: String, uid: String, businessId: Int): MutableList<UploadItem>
    fun updateStatus(oldStatus: Long, newStatus: Long)
    fun clearAll()
}

interface SyncHistoryDao {
    fun insert(logs: List<SyncHistoryLog>)
    fun delete(logs: List<SyncHistoryLog>)
    fun querySpecTopicLogs(did: String, uid: String, topicCount: Long, topicType: TopicType, limit: Int): List<SyncHistoryLog>
    fun queryCustomTopicLogs(did: String, uid: String, topicCount: Long, topicType: TopicType, extra: String, limit: Int): List<SyncHistoryLog>
    fun queryGlobalTopicLogs(did: String, uid: String, topicCount: Long, topicType: TopicType, limit: Int): List<SyncHistoryLog>
}
