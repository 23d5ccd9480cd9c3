/*
 * Holds an AigcData record's id, type, time and uid beside its serialized JSON.
 */
package com.bytedance.dreamina.database.entity

data class AigcDataEntity(
    val historyRecordId: String,

    val generateType: Int,
    val createdTime: Double,
    val uid: Long,
    val dataJson: String
) {
    companion object
}
