/*
 * Holds the parameters of one text-to-video generation request as an immutable data class that
 * implements IAIFeatureGenReq. Most fields are nullable and default to null. lensMotionType,
 * motionSpeed, durationMs, modelNameStarlingKey, generateType and genTrackParams have no defaults,
 * so every caller must pass them. videoGenInput starts out null and is filled by withGenInput,
 * which returns a copy of the request.
 */
package com.bytedance.dreamina.generateimpl.manager.feature.texttovideo

import com.bytedance.dreamina.agreement.DAVideoGenInput
import com.bytedance.dreamina.generateapi.model.VideoAspectRatioType
import com.bytedance.dreamina.generateapi.model.aifeature.AIFeatureTrackParams
import com.bytedance.dreamina.generateapi.model.aifeature.IAIFeatureGenReq
import com.bytedance.dreamina.generateimpl.entity.VideoTaskExtra
import com.bytedance.dreamina.generateimpl.imageref.VideoFrameData
import com.bytedance.dreamina.streamprotocol.CommerceReqInfo
import com.bytedance.dreamina.streamprotocol.LensRecipe
import com.bytedance.dreamina.streamprotocol.LensRecipeStrength

/**
 * As a data class, copy and equality cover every constructor field, including videoGenInput and
 * taskExtra.
 */
data class TextToVideoGenReq(
    val prompt: String? = null,
    val lensMotionType: String?,
    val motionSpeed: String,
    val durationMs: Int,
    val lensRecipe: LensRecipe? = null,
    val lensRecipeStrength: LensRecipeStrength? = null,
    val videoFrameData: VideoFrameData? = null,
    val videoAspectRatio: VideoAspectRatioType? = null,
    val resolution: String? = null,
    val modelKey: String? = null,
    val modelName: String? = null,
    val modelNameStarlingKey: String?,
    val seed: Long? = null,
    val vid: String? = null,
    val preTaskId: String? = null,
    val videoTaskExtra: VideoTaskExtra? = null,
    val commerceInfo: CommerceReqInfo? = null,

    val videoGenInput: DAVideoGenInput? = null,
    val taskExtra: String? = null,

    override val generateType: Int,
    override val genTrackParams: AIFeatureTrackParams,
) : IAIFeatureGenReq
