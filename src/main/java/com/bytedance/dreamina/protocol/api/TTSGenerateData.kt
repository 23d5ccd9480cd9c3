package com.bytedance.dreamina.protocol.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * data is the generated speech, Base64-encoded in the requested audio format.
 */
data class TTSGenerateData(
    @SerializedName("data") val data: String? = null,
) : Serializable
