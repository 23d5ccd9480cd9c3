/*
 * Describes the input for background music on a video: source history and item ids, a duration,
 * audio tags and mix settings, all nullable Gson fields.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MVideoBGMInput(
    // 源history id
    @SerializedName("origin_history_id")
    val originHistoryId: String? = null,
    // 源item id
    @SerializedName("origin_item_id")
    val originItemId: String? = null,
    @SerializedName("duration")
    val duration: Long? = null,
    @SerializedName("tags")
    val tags: List<AudioTag>? = null,
    @SerializedName("av_mix")
    val avMix: AudioVideoMixConf? = null
) : Serializable {
    /**
     * Returns the class name alone, so ids and tags never appear in toString output.
     */
    override fun toString(): String = javaClass.name
}
