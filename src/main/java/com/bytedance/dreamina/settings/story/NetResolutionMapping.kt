/*
 * Wraps a nullable string-to-string map that Gson reads from the sizeFitedToScreen key.
 */
package com.bytedance.dreamina.settings.story

import com.google.gson.annotations.SerializedName

data class NetResolutionMapping(
    @SerializedName("sizeFitedToScreen")
    val fullScreenMapping: Map<String, String>? = null
) {
    override fun toString(): String {
        return "NetResolutionMapping(fullScreenMapping=$fullScreenMapping)"
    }
}
