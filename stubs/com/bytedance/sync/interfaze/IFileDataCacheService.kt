// Stand-in for the sync SDK's IFileDataCacheService: the file cache of one sync's data.
package com.bytedance.sync.interfaze

interface IFileDataCacheService {
    fun deleteCache(syncId: Long)
}
