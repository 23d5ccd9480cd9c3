// Stand-in for the sync SDK's IDataErrorService.
package com.bytedance.sync.v2.intf

interface IDataErrorService {
    fun retryPendingPollSync(pendingRetryPollSyncId: Set<String>)

    fun deleteSyncData(syncId: String, isMultiProcess: Boolean): Boolean
}
