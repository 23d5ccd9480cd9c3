/*
 * Describes an audio generation request, with type, prompt, duration, tags, title and lyrics, each
 * optional and bound to its JSON key by Gson.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GenerateAudioInput(
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("prompt")
    val prompt: String? = null,
    @SerializedName("duration")
    val duration: Int? = null,
    @SerializedName("tags")
    val tags: List<AudioTag>? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("lyrics")
    val lyrics: String? = null,
) : Serializable {
    /**
     * Omits every field and returns only the class name.
     */
    override fun toString(): String = "${this::class.java.name}"
}
