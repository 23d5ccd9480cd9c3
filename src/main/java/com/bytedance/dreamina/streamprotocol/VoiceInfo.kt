/*
 * Wraps one IdInfo under the JSON key id_info, left null when the key is absent.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VoiceInfo (
    @SerializedName("id_info")
    val idInfo: IdInfo? = null
) : Serializable {
    override fun toString(): String = VoiceInfo::class.java.name
}
