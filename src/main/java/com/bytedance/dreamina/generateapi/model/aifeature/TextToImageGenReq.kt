/*
 * Request model for text-to-image generation, carrying an optional model, prompt, seed, sample
 * strength, image ratio, reference image, mode and agent ability.
 */
package com.bytedance.dreamina.generateapi.model.aifeature

import com.bytedance.dreamina.agreement.DAAIGCMode
import com.bytedance.dreamina.agreement.DAAgentAbility
import com.bytedance.dreamina.protocol.common.ReqImageInfo

/**
 * Every optional field defaults to null; only generateType and genTrackParams, from
 * IAIFeatureGenReq, must be supplied.
 */
data class TextToImageGenReq(
        val model: String? = null,
        val prompt: String? = null,
        val seed: Long? = null,
        val sampleStrength: Double? = null,
        val imageRatio: Int? = null,

        val largeImageInfo: ReqImageInfo? = null,
        val aigcMode: DAAIGCMode? = null,
        val agentAbility: DAAgentAbility? = null,
        override val generateType: Int,
        override val genTrackParams: AIFeatureTrackParams,
): IAIFeatureGenReq
