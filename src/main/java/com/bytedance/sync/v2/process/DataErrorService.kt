/*
 * Handles sync data errors through services looked up from UgBusFramework: a pending poll retry
 * sends a fresh poll sync, and deleting sync data clears the file cache in multi-process mode
 * before removing the database record.
 */
package com.bytedance.sync.v2.process

import com.bytedance.sync.interfaze.IFileDataCacheService
import com.bytedance.sync.v2.intf.IDBServiceV2
import com.bytedance.sync.v2.intf.IDataErrorService
import com.bytedance.sync.v2.intf.ISyncMsgSender
import com.ss.android.ug.bus.UgBusFramework

class DataErrorService : IDataErrorService {
    override fun retryPendingPollSync(pendingRetryPollSyncId: Set<String>) {
        UgBusFramework.getService(ISyncMsgSender::class.java).sendPollSync()
    }

    override fun deleteSyncData(syncId: String, isMultiProcess: Boolean): Boolean {
        val fileDataCacheService = UgBusFramework.getService(IFileDataCacheService::class.java)

        if (isMultiProcess) {
            // If syncId is not numeric, toLong() throws NumberFormatException, so the database
            // delete below is never reached.
            fileDataCacheService.deleteCache(syncId.toLong())
        }
        // The returned value comes only from the database delete, not from the cache deletion.
        return UgBusFramework.getService(IDBServiceV2::class.java).deleteSyncData(syncId)
    }
}
