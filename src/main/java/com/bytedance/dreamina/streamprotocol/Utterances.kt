/*
 * Represents a span of text with start and end times and its words, mapped from JSON by Gson. Its
 * toString prints only the class name.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Utterances(
    @SerializedName("start_time") val startTime: Int? = null,
    @SerializedName("end_time") val endTime: Int? = null,
    @SerializedName("text") val text: String? = null,
    @SerializedName("words") val words: List<Word>? = null
) : Serializable {
    override fun toString(): String {
        return this::class.java.name
    }
}
