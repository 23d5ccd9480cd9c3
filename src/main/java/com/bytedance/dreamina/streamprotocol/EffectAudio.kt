package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A generated audio; the mix reads its vid.
 */
data class EffectAudio(
    @SerializedName("vid") val vid: String? = null,
) : Serializable
