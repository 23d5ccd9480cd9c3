/*
 * Holds optional, null-defaulted references to the history record, prompt, image URL and item an
 * image came from, and is Java-serializable.
 */
package com.bytedance.dreamina.generateapi.model.aifeature

import java.io.Serializable

data class OriginImageRecordInfo(
        val originHistoryId: String? = null,
        val originPrompt: String? = null,
        val originImageUrl: String? = null,
        val originItemId: String? = null
): Serializable {
    override fun toString(): String {
        return "OriginImageRecordInfo(originHistoryId=$originHistoryId, originPrompt=$originPrompt, originImageUrl=$originImageUrl, originItemId=$originItemId)"
    }
}
