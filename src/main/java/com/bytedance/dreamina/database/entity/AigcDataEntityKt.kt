/*
 * Converts between AigcData and its stored entity form by a JSON round trip. In both directions
 * any throwable is logged and turned into null, so callers never see an exception. Only dataJson
 * is read back, and the other entity columns play no part in rebuilding the model.
 */
@file:JvmName("AigcDataEntityKt")

package com.bytedance.dreamina.database.entity

import com.bytedance.dreamina.streamprotocol.AigcData
import com.bytedance.dreamina.utils.ext.jsonParser
import com.bytedance.dreamina.utils.ext.toJson
import com.bytedance.dreamina.utils.log.BLog

fun AigcDataEntity.toModel(): AigcData? {
    return try {
        jsonParser().fromJson(dataJson, AigcData::class.java)
    } catch (e: Throwable) {
        BLog.error("AigcDataEntity", "[AigcDataEntity.toModel]", e)
        null
    }
}

fun AigcData.toEntity(uid: Long): AigcDataEntity? {
    return try {
        // A missing historyRecordId makes the whole conversion return null. A null or non-numeric
        // uid string falls back to the uid argument, so "abc" gives the passed uid.
        AigcDataEntity(
            historyRecordId = this@toEntity.historyRecordId ?: return null,
            generateType = this@toEntity.generateType ?: 0,
            createdTime = this@toEntity.createdTime ?: 0.0,
            uid = this@toEntity.uid?.toLongOrNull() ?: uid,
            dataJson = this@toEntity.toJson()
        )
    } catch (e: Throwable) {
        BLog.error("AigcDataEntity", "[AigcDataEntity.toEntity]", e)
        null
    }
}
