/*
 * Names a source record by two Long ids, each nullable, so either may be left null and Gson, by
 * default, omits null fields.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VideoAudioEffectInput(
    @SerializedName("origin_history_id") val originHistoryId: Long? = null,
    @SerializedName("origin_item_id") val originItemId: Long? = null,
): Serializable {
    override fun toString(): String {
        return VideoAudioEffectInput::class.java.name
    }
}
