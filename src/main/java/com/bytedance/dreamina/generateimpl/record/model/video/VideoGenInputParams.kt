package com.bytedance.dreamina.generateimpl.record.model.video

import com.bytedance.dreamina.generateapi.model.VideoAspectRatioType
import com.bytedance.dreamina.generateimpl.entity.VideoTaskExtra
import com.bytedance.dreamina.streamprotocol.ModelCommercialConfig
import com.bytedance.dreamina.streamprotocol.LensRecipe
import com.bytedance.dreamina.streamprotocol.LensRecipeStrength
import com.bytedance.dreamina.repository.custom.DreaminaImageInfo

/**
 * @param durationMs 视频时长(毫秒)
 * **/
data class VideoGenInputParams(
    val priority: Int = 0,
    val prompt: String? = null,
    val firstFrameImage: DreaminaImageInfo? = null,
    val endFrameImage: DreaminaImageInfo? = null,
    val modelKey: String? = null,
    val modelName: String? = null,
    val modelNameStarlingKey: String? = null,
    val commercialConfig: ModelCommercialConfig? = null,
    /** *生视频通用属性 */
    val videoAspectRatio: VideoAspectRatioType? = null,
    val videoRealRatio: Float? = null,
    val lensMotionType: String? = null,
    val lensRecipe: LensRecipe? = null,
    val lensRecipeStrength: LensRecipeStrength? = null,
    /** 视频速度 **/
    val motionSpeed: String? = null,
    /** 视频时长 **/
    val durationMs: Int? = null,
    val endingControl: String? = null,
    /** 视频种子 **/
    val seed: Long? = null,
    val preVid: String? = null,
    val preTaskId: String? = null,

    val videoTaskExtra: VideoTaskExtra? = null,
    val lipSyncInputParams: LipSyncInputParam? = null, // 嘴型匹配参数
    val videoMode: Int? = null,
    val videoActionParam: VideoActionParam? = null,
    val resolution: String? = null)
