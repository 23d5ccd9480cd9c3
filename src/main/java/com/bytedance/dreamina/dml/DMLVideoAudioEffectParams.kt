package com.bytedance.dreamina.dml

import com.bytedance.dreamina.agreement.DAVideoResource
import com.bytedance.dreamina.streamprotocol.VideoAudioEffectData

/**
 * The video that an audio effect is added to, and the effect's result.
 */
data class DMLVideoAudioEffectParams(
    val material: DAVideoResource,
    val videoAudioEffect: VideoAudioEffectData?,
)
