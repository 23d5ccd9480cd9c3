/*
 * Stores an EffectItem's id, type and create time beside its JSON.
 */
package com.bytedance.dreamina.database.entity

data class EffectItemEntity(
    val id: String,
    val effectType: Int,
    val createTime: Long,
    val dataJson: String
) {
    companion object {}
}
