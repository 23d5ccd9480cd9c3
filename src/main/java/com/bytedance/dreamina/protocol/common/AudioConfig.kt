/*
 * The audio format and sample rate that a text-to-speech request asks for.
 */
package com.bytedance.dreamina.protocol.common

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AudioConfig(
    @SerializedName("format") val format: String? = null,
    @SerializedName("sample_rate") val sampleRate: Int? = null,
) : Serializable
