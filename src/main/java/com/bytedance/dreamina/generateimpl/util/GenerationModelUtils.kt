package com.bytedance.dreamina.generateimpl.util

import com.bytedance.dreamina.generateapi.model.GenerationModelEntity
import com.bytedance.dreamina.generateapi.model.GenerationRatioEntity
import com.bytedance.dreamina.generateapi.model.VideoAspectRatioType
import com.bytedance.dreamina.generateapi.model.VideoDurationEntity
import com.bytedance.dreamina.generateimpl.imageref.VideoFrameData
import com.bytedance.dreamina.streamprotocol.LensRecipe
import com.bytedance.dreamina.streamprotocol.LensRecipeStrength
import java.io.Serializable

object GenerationModelUtils {

    /** Saved video settings made to fit the model they are used with. */
    data class FixedVideoParams(
        val curGenerationModel: GenerationModelEntity?,
        val videoDuration: VideoDurationEntity?,
        val videoRatio: GenerationRatioEntity?,
        val lensMotionType: String?,
        val videoFrameData: VideoFrameData?,
        val recipe: LensRecipe?,
        val recipeStrength: LensRecipeStrength?,
    ) : Serializable

    /**
     * Keeps the saved duration and ratio only where [curGenerationModel] offers them (else its
     * defaults), and the last frame only where the model takes an end frame. Without a model the
     * saved values stay as they are.
     */
    fun buildFixedVideoParams(
        lensDuration: Int?,
        lensMotionType: String?,
        videoAspectRatio: VideoAspectRatioType?,
        videoFrameData: VideoFrameData?,
        curGenerationModel: GenerationModelEntity?,
        recipe: LensRecipe?,
        recipeStrength: LensRecipeStrength?,
    ): FixedVideoParams {
        val savedRatio = videoAspectRatio?.let { GenerationRatioEntity.fromVideoRatio(it) }
        if (curGenerationModel == null) {
            val duration = VideoDurationEntity.findByDuration(lensDuration, VideoDurationEntity.defaultList)
            return FixedVideoParams(null, duration, savedRatio, lensMotionType, videoFrameData, recipe, recipeStrength)
        }
        val durations = curGenerationModel.videoDurationList
        val duration = VideoDurationEntity.findByDuration(lensDuration, durations)
            ?: curGenerationModel.defaultSelectedVideoDuration
            ?: durations.firstOrNull()
        val ratios = curGenerationModel.videoRatioList
        val ratio = savedRatio?.takeIf { ratios == null || it in ratios }
            ?: curGenerationModel.defaultSelectedVideoRatio
        val frames = if (videoFrameData?.lastFrame != null && !curGenerationModel.hasFeature("end_frame")) {
            videoFrameData.copy(lastFrame = null)
        } else {
            videoFrameData
        }
        return FixedVideoParams(curGenerationModel, duration, ratio, lensMotionType, frames, recipe, recipeStrength)
    }

    /** 0 where [model] takes the frames, 1 where a last frame is set and the model takes no end frame. */
    fun validateFrames(model: GenerationModelEntity, frames: VideoFrameData?): Int =
        if (frames?.lastFrame != null && !model.hasFeature("end_frame")) 1 else 0
}
