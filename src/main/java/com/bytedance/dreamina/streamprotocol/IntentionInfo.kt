/*
 * Maps a JSON object's id, mode, intention, edit_prompt and from keys onto nullable strings for
 * Gson, leaving absent keys null.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class IntentionInfo(
    @SerializedName(value = "id")
    val id: String? = null,
    @SerializedName(value = "mode")
    val mode: String? = null,
    @SerializedName(value = "intention")
    val intention: String? = null,
    @SerializedName(value = "edit_prompt")
    val editPrompt: String? = null,
    @SerializedName(value = "from")
    val from: String? = null
) : Serializable {
    /**
     * Returns only the class name, so field values never appear in logs.
     */
    override fun toString(): String {
        return IntentionInfo::class.java.name
    }
}
