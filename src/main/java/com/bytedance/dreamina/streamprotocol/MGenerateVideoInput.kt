/*
 * Video-generation input: text-to-video parameters under the JSON key input, plus an optional
 * scene string.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MGenerateVideoInput(
    @SerializedName("input")
    val input: Text2VideoParams? = null,
    @SerializedName("scene")
    val scene: String? = null
) : Serializable {
    override fun toString() = javaClass.name
}
