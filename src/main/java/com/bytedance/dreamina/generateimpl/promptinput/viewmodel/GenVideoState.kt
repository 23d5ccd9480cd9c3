package com.bytedance.dreamina.generateimpl.promptinput.viewmodel

import com.bytedance.dreamina.generateapi.model.CameraMovementEntity
import com.bytedance.dreamina.generateapi.model.GenerationModelEntity
import com.bytedance.dreamina.generateapi.model.GenerationRatioEntity
import com.bytedance.dreamina.generateapi.model.VideoDurationEntity
import com.bytedance.dreamina.generateimpl.entity.VideoSpeedEntity
import com.bytedance.dreamina.generateimpl.imageref.VideoFrameData
import com.bytedance.dreamina.generateimpl.util.GenerationModelUtils
import com.bytedance.dreamina.streamprotocol.LensRecipe

/** The video generation settings: model (with its resolution), duration, ratio, lens motion and frames. */
data class GenVideoState(
    val curGenerationModel: GenerationModelEntity? = null,
    val generationModelKey: String? = null,
    val videoDuration: VideoDurationEntity = VideoDurationEntity.defaultList.first(),
    val ratio: GenerationRatioEntity? = null,
    val lensMotion: LensRecipe? = null,
    val speed: VideoSpeedEntity? = null,
    val cameraMovement: CameraMovementEntity? = null,
    val videoFrameData: VideoFrameData? = null,
    val fixedVideoParams: GenerationModelUtils.FixedVideoParams? = null,
)
