/*
 * Describes a blend generation request: an optional large image, prompt, model, paint mask,
 * multi-image reference data and ability list. It also carries tracking params and a generate type
 * that override IAIFeatureGenReq members.
 */
package com.bytedance.dreamina.generateapi.model.aifeature

import com.bytedance.dreamina.agreement.DAAIGCMode
import com.bytedance.dreamina.protocol.api.ReqBlendAbility
import com.bytedance.dreamina.streamprotocol.BlendPromptPlaceHolderInfo
import com.bytedance.dreamina.protocol.common.ReqImageInfo

/**
 * multiImageRefData has no default, so callers must pass it even when it is null. aigcMode
 * defaults to workbench, and every other unset option defaults to null.
 */
data class BlendGenReq(
    val largeImageInfo: ReqImageInfo? = null,
    val sampleStrength: Double? = null,
    val imageRatio: Int? = null,
    val prompt: String? = null,
    val model: String? = null,
    val multiImageRefData: MultiImageRefData?,
    val abilityList: List<ReqBlendAbility>? = null,
    val aigcMode: DAAIGCMode = DAAIGCMode.workbench,
    val imageSize: Int? = null,
    val promptPlaceholderInfoList: List<BlendPromptPlaceHolderInfo>? = null,
    val paintMaskData: PaintMaskData? = null,
    val count: Int? = null,
    val isForceSingle: Boolean? = null,
    override val genTrackParams: AIFeatureTrackParams,
    override val generateType: Int,
) : IAIFeatureGenReq
