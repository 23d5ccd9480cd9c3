/*
 * Gson model for mixing an audio track into a video item, where paramJson stays an unparsed JSON
 * string and a null enable is distinct from false.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AudioVideoMixConf(
    @SerializedName(value = "enable") val enable: Boolean? = null,
    @SerializedName(value = "video_item_id") val videoItemId: Long? = null,
    @SerializedName(value = "audio_vid") val audioVid: String? = null,
    @SerializedName(value = "param_json") val paramJson: String? = null,
    @SerializedName(value = "scene") val scene: Int? = null
) : Serializable {
    /**
     * Prints only the class name, hiding all fields.
     */
    override fun toString(): String = javaClass.name
}
