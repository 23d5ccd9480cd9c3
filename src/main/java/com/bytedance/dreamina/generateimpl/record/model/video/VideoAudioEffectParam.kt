/*
 * Bundles the cover, video size, duration and audio-effect data for a video audio effect; every
 * field is optional and defaults to null.
 */
package com.bytedance.dreamina.generateimpl.record.model.video

import com.bytedance.dreamina.streamprotocol.VideoAudioEffectData

data class VideoAudioEffectParam(
    val coverUrl:String? = null,
    val videoWidth:Int? = null,
    val videoHeight:Int? = null,
    val durationMs:Long? = null,
    val videoAudioEffect: VideoAudioEffectData? = null,
)
