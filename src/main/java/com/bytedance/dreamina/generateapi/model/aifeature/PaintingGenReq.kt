/*
 * Request model for a painting generation, carrying an optional prompt, source image, strength,
 * mask, mode, model choices and effect parameters, plus the IAIFeatureGenReq properties.
 */
package com.bytedance.dreamina.generateapi.model.aifeature

import com.bytedance.dreamina.agreement.DAAIGCMode
import com.bytedance.dreamina.agreement.DAImageGenerateType
import com.bytedance.dreamina.protocol.common.ReqImageInfo

/**
 * Only generateType and genTrackParams have no default and must be passed; dAImageGenerateType
 * falls back to painting when omitted.
 */
data class PaintingGenReq(
        val prompt: String? = null,
        val largeImageInfo: ReqImageInfo? = null,
        val strength: Double? = null,
        val maskUri: String? = null,
        val aigcMode: DAAIGCMode? = null,
        val localMaskData: LocalMaskData? = null,
        val modelName: String? = null,
        val modelKey: String? = null,
        val modelStarlingKey: String? = null,
        val dAImageGenerateType: DAImageGenerateType = DAImageGenerateType.painting,
        val aiEffectParams: AIEffectParams? = null,
        override val generateType: Int,
        override val genTrackParams: AIFeatureTrackParams,
): IAIFeatureGenReq
