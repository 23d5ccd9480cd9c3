package com.bytedance.dreamina.database.dao

import com.bytedance.dreamina.database.entity.AigcDataEntity

/**
 * Generation records of the table aigc_data, one row per history record id.
 */
interface AigcDataDao {

    suspend fun insert(entity: AigcDataEntity)

    suspend fun delete(historyRecordId: String)
}
