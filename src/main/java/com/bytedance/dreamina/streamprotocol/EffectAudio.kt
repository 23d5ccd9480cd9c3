package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A generated audio; the mix reads its vid, a record card plays its original stream.
 */
data class EffectAudio(
    @SerializedName("vid") val vid: String? = null,
    @SerializedName("origin_audio") val originAudio: EffectOriginAudio? = null,
) : Serializable

/** Where a generated audio's original stream is played from. */
data class EffectOriginAudio(
    @SerializedName("url") val url: String? = null,
) : Serializable
