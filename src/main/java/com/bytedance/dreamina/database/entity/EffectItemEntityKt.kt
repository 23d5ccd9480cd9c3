/*
 * Follows the same pattern as the AigcData converters, this time for EffectItem. The model is
 * stored whole as JSON and rebuilt from that JSON alone. Failures are logged and mapped to null.
 */
@file:JvmName("EffectItemEntityKt")

package com.bytedance.dreamina.database.entity

import com.bytedance.dreamina.streamprotocol.EffectItem
import com.bytedance.dreamina.repository.ext.effectId
import com.bytedance.dreamina.utils.ext.jsonParser
import com.bytedance.dreamina.utils.ext.toJson
import com.bytedance.dreamina.utils.log.BLog

fun EffectItemEntity.toModel(): EffectItem? {
    return try {
        jsonParser().fromJson(dataJson, EffectItem::class.java)
    } catch (e: Throwable) {
        BLog.error("EffectItemEntity", "[EffectItem.toModel]", e)
        null
    }
}

fun EffectItem.toEntity(): EffectItemEntity? {
    return try {
        // The id comes from the effectId extension. A null commonAttr or a null field falls back
        // to 0, so such items still convert instead of returning null.
        EffectItemEntity(
            id = effectId,
            effectType = commonAttr?.effectType?.toInt() ?: 0,
            createTime = commonAttr?.createTime ?: 0L,
            dataJson = this.toJson()
        )
    } catch (e: Throwable) {
        BLog.error("EffectItemEntity", "[EffectItem.toEntity]", e)
        null
    }
}
