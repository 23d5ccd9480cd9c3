/*
 * Links an audio effect to its origin history and item ids and holds an audio-video mix
 * configuration, all nullable; toString hides these values behind the class name.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GenerateVideoAudioEffect (
    @SerializedName("origin_history_id")
    val originHistoryId: Long? = null,
    @SerializedName("origin_item_id")
    val originItemId: Long? = null,
    @SerializedName("av_mix")
    val avMix: AudioVideoMixConf? = null
) : Serializable {
    override fun toString(): String {
        return javaClass.name
    }
}
