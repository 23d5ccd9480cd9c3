/*
 * Gson model for an audio clip's metadata, captions and extra string pairs, where duration and
 * size are Int while durationMs is Long, and any key missing from the JSON leaves its field null.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AudioInfo(
    @SerializedName("vid") val vid: String? = null,
    @SerializedName("duration") val duration: Int? = null,
    @SerializedName("audio_url") val audioUrl: String? = null,
    @SerializedName("link") val link: String? = null,
    @SerializedName("format") val format: String? = null,
    @SerializedName("size") val size: Int? = null,
    @SerializedName("encryption_key") val encryptionKey: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("lyrics") val lyrics: String? = null,
    @SerializedName("captions") val captions: List<Utterances>? = null,
    @SerializedName("duration_ms") val durationMs: Long? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("audio_extra") val audioExtra: Map<String, String>? = null
) : Serializable {
    /**
     * Returns only the class name, so the URLs, encryption key and lyrics never reach logs through
     * toString.
     */
    override fun toString(): String = javaClass.name
}
