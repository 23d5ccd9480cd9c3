/*
 * Wraps a single nullable download URL under the key download_url.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MSceneVideoUrl(
    @SerializedName("download_url")
    val downloadUrl: String? = null
) : Serializable {
    override fun toString(): String = javaClass.name
}
