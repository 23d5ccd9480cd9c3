package com.bytedance.dreamina.protocol.api

import com.bytedance.dreamina.streamprotocol.VideoInfo
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A generated video checked for a face to lip-sync (pre-process task type 2). */
data class LipSyncVideoDetectInput(
    @SerializedName("video_info") val videoInfo: VideoInfo? = null,
) : Serializable
