// Stand-in for the sync SDK's database rows (one class per table of bd_sync_sdk_v2.db).
package com.bytedance.sync.v2.presistence.table

import com.bytedance.sync.v2.protocal.Bucket
import com.bytedance.sync.v2.protocal.ConsumeType
import com.bytedance.sync.v2.protocal.PacketStatus
import com.bytedance.sync.v2.protocal.TopicType

/** Table t_sync_cursor: how far one sync has been received and uploaded. */
data class SyncCursor(
    var syncId: String,
    var did: String? = null,
    var uid: String? = null,
    var bucket: Bucket = Bucket.Device,
    var business: Int = 0,
    var syncCursor: Long = 0,
    var uploadCursor: Long = 0
)

/** Table t_business: the business a sync id belongs to. */
data class Business(var syncId: String, var business: Int)

/** Table t_snapshot: the merged data of a sync at a cursor. */
data class Snapshot(
    var syncId: String,
    var syncCursor: Long,
    var did: String? = null,
    var uid: String? = null,
    var data: ByteArray? = null
)

/** Table t_synclog: one received packet of a sync. */
data class SyncLog(
    var syncId: String,
    var syncCursor: Long,
    var did: String? = null,
    var uid: String? = null,
    var data: ByteArray? = null,
    var md5: String? = null,
    var business: Int = 0,
    var consumeType: ConsumeType? = null,
    var dataType: Int? = null,
    var publishTs: Long = 0,
    var receiveTs: Long = 0,
    var bucket: Bucket? = null,
    var reqId: String? = null,
    var topicType: TopicType? = null,
    var packetStatus: PacketStatus? = null,
    var extra: String? = null
)

/** Table t_history_synclog: a consumed packet kept for topic history. */
typealias SyncHistoryLog = SyncLog

/** Table t_upload_item: data waiting to be uploaded for a sync. */
data class UploadItem(
    var id: Long = 0,
    var syncId: String,
    var did: String? = null,
    var uid: String? = null,
    var bucket: Bucket = Bucket.Device,
    var business: Int = 0,
    var data: ByteArray? = null,
    var status: Long = 0
)
