package com.bytedance.dreamina.database.dao

import com.bytedance.dreamina.database.entity.EffectItemEntity

/**
 * Effect items of the table effect_item, one row per effect id.
 */
interface EffectItemDao {

    suspend fun getAll(): List<EffectItemEntity>

    suspend fun upsert(entity: EffectItemEntity)

    suspend fun deleteById(id: String)

    suspend fun deleteAll()
}
