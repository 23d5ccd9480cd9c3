/*
 * Holds the inputs for a video effect generation request: source ids, size, cover and duration are
 * optional, while tracking params and generate type are required by IAIFeatureGenReq.
 */
package com.bytedance.dreamina.generateimpl.manager.feature.videoeffect

import com.bytedance.dreamina.generateapi.model.aifeature.AIFeatureTrackParams
import com.bytedance.dreamina.generateapi.model.aifeature.IAIFeatureGenReq

data class VideoEffectReq(
    val originHistoryId: Long? = null,
    val originItemId: Long? = null,
    val videoWidth: Int? = null,
    val videoHeight: Int? = null,
    val coverUrl: String? = null,
    val durationMs: Long? = null,
    override val genTrackParams: AIFeatureTrackParams,
    override val generateType: Int,
) : IAIFeatureGenReq
