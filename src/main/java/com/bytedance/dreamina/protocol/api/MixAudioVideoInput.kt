package com.bytedance.dreamina.protocol.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The video item and the audio (by vid) to mix into it. */
data class MixAudioVideoInput(
    @SerializedName("video_item_id") val videoItemId: String? = null,
    @SerializedName("audio_vid") val audioVid: String? = null,
) : Serializable
