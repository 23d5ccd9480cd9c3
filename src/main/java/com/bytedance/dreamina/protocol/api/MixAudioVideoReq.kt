package com.bytedance.dreamina.protocol.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** Mixes one generated audio into one generated video. */
data class MixAudioVideoReq(
    @SerializedName("input") val input: MixAudioVideoInput? = null,
    @SerializedName("request_params") val requestParams: Map<String, String>? = null,
) : Serializable
