/*
 * The text to speak, the voice type to speak it in, and the audio format and sample rate the
 * speech should come back in.
 */
package com.bytedance.dreamina.protocol.api

import com.bytedance.dreamina.protocol.common.AudioConfig
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TTSGenerateReq(
    @SerializedName("text") val text: String? = null,
    @SerializedName("audio_config") val audio_config: AudioConfig? = null,
    @SerializedName("voice_type") val voice_type: String? = null,
) : Serializable
