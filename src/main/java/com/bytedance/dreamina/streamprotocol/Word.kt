/*
 * One text span with start and end times as nullable Ints, read from the JSON keys start_time,
 * end_time and text.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Word (
    @SerializedName("start_time")
    val startTime: Int? = null,
    @SerializedName("end_time")
    val endTime: Int? = null,
    @SerializedName("text")
    val text: String? = null
) : Serializable {
    /**
     * String form is the class name alone.
     */
    override fun toString(): String = Word::class.java.name
}
