// Stand-in for the sync SDK's Room database bd_sync_sdk_v2.db, schema version 4; its
// implementation is AppDatabase_Impl.
package com.bytedance.sync.v2.presistence

import androidx.room.RoomDatabase
import com.bytedance.sync.v2.presistence.dao.BusinessDao
import com.bytedance.sync.v2.presistence.dao.SyncHistoryDao
import com.bytedance.sync.v2.presistence.dao.SyncLogDao
import com.bytedance.sync.v2.presistence.dao.UploadItemDao

abstract class AppDatabase : RoomDatabase() {
    abstract fun businessDao(): BusinessDao
    abstract fun syncLogDao(): SyncLogDao
    abstract fun uploadItemDao(): UploadItemDao
    abstract fun historyDao(): SyncHistoryDao
}
