/*
 * Points to an earlier record and item with its image and prompt, decoded by Gson from snake_case
 * keys; any absent key leaves its field null.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RefHistoryInfo(
    @SerializedName("history_record_id")
    val historyRecordId: String? = null,
    @SerializedName("item_id")
    val itemId: String? = null,
    @SerializedName("image_info")
    val imageInfo: ImageInfo? = null,
    @SerializedName("prompt")
    val prompt: String? = null
) : Serializable {
    /**
     * Shows only the class name, not the prompt text.
     */
    override fun toString(): String {
        return javaClass.name
    }
}
