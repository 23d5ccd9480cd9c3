/*
 * Serializable description of a published item; metadata is transient, so Java serialization skips
 * it and it comes back null.
 */
package com.bytedance.dreamina.ugapi.bean

import com.bytedance.dreamina.streamprotocol.MCommonAssets
import com.google.gson.JsonObject
import java.io.Serializable

data class PublishEffectItemInfo(
    val isImage: Boolean = false,
    val recordId: String = "",
    val commonAttrId: String = "",
    val coverUrl: String? = null,
    val durationMs: Long? = null,
    val templateId: String? = null,
    @Transient val metadata: JsonObject? = null,
    val assetList: List<MCommonAssets>? = null
) : Serializable {

    /**
     * Only commonAttrId is checked, and an empty or whitespace-only value makes the item invalid.
     */
    fun isValid(): Boolean {
        return commonAttrId.isNotBlank()
    }

}
