/*
 * Re-runs a text-to-video generation from a saved VideoGenRecordData. reGen rebuilds a
 * TextToVideoGenReq from the record's input params and passes it to
 * AIFeatureProviderManager.execute with a preCheck hook. That hook calls checkRegenParams, which
 * compares the saved model key, duration, camera movement, lens recipe, frames and aspect ratio
 * with the model's current video config. Any mismatch stops the run with a reason string and shows
 * a feature-unavailable toast.
 */
package com.bytedance.dreamina.generateimpl.manager.feature.texttovideo

import com.bytedance.dreamina.dml.DraftConsumerRegister
import com.bytedance.dreamina.generateapi.model.CameraMovementEntity
import com.bytedance.dreamina.generateapi.model.GenerationModelEntity
import com.bytedance.dreamina.generateapi.model.GenerationRatioEntity
import com.bytedance.dreamina.generateapi.model.VideoDurationEntity
import com.bytedance.dreamina.generateapi.model.aifeature.ExeConfigBuilder
import com.bytedance.dreamina.generateimpl.entity.PromptSource
import com.bytedance.dreamina.generateimpl.imageref.VideoFrameData
import com.bytedance.dreamina.generateimpl.imageref.isVideoFrameDataEmpty
import com.bytedance.dreamina.generateimpl.manager.feature.AIFeatureProviderManager
import com.bytedance.dreamina.generateimpl.manager.feature.regen.IAIFeatureReGenerate
import com.bytedance.dreamina.generateimpl.manager.feature.buildTrackParams
import com.bytedance.dreamina.generateimpl.record.model.video.VideoGenRecordData
import com.bytedance.dreamina.generateimpl.util.toVideoFrameItem
import com.bytedance.dreamina.generateimpl.util.GenerationModelUtils
import com.bytedance.dreamina.generateimpl.util.LensMotionHelper
import com.bytedance.dreamina.generateimpl.util.ModelConfigManager
import com.bytedance.dreamina.ui.popup.DreaminaPopup
import com.bytedance.dreamina.utils.ext.isNotEmptyText
import com.bytedance.dreamina.utils.log.BLog
import com.lemon.dreamina.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class TextToVideoReGenerate : IAIFeatureReGenerate<VideoGenRecordData> {
    companion object {
        /**
         * Returns false as soon as one saved option is not offered by the model's current config.
         * A record with no model key passes without any further check. A key that has no config
         * entry fails.
         */
        private fun checkRegenParams(data: VideoGenRecordData): Boolean {
            val modelKey = data.inputParams.modelKey ?: return true
            val configs = ModelConfigManager.getVideoModelConfigs() ?: return false
            val genConfig =
                configs.firstOrNull { it.modelReqKey == modelKey } ?: return false
            val videoEntity = with(GenerationModelEntity) {
                createFromVideoModelConfig(genConfig, LensMotionHelper.getLensMotion(genConfig))
            }
            val duration = data.inputParams.durationMs
            // The saved duration must appear in the model's duration list. A null duration is
            // passed to containsDurationValue as it is.
            if (!VideoDurationEntity.containsDurationValue(duration, videoEntity.videoDurationList)) return false

            val cameraType = data.inputParams.lensMotionType
            val cameraList = videoEntity.cameraMovementList
            // If the model offers no camera-movement list, the check passes only when no camera
            // type was saved. Otherwise the saved type must be in the list.
            if (cameraList == null) {
                if (cameraType.isNotEmptyText()) return false
            } else {
                if (!CameraMovementEntity.containsCameraMovement(cameraType, cameraList)) return false
            }
            val lensRecipe = data.inputParams.lensRecipe
            val lensRecipeList = videoEntity.lensMotion?.lensRecipeList
            // A saved lens recipe is matched only by key. If the model has no lensMotion or no
            // recipe list, target is null and the check fails.
            if (lensRecipe != null) {
                val target = lensRecipeList?.find { it.key == lensRecipe.key }
                if (target == null) {
                    BLog.warn("TextToVideoReGenerate", "reGen check params fail, lens recipe not found: ${lensRecipe.key}")
                    return false
                }
            }
            val frames = VideoFrameData(
                firstFrame = data.inputParams.firstFrameImage?.toVideoFrameItem(),
                lastFrame = data.inputParams.endFrameImage?.toVideoFrameItem()
            )
            // validateFrames returns 0 when the frames are accepted. Any other code rejects the
            // regeneration.
            if (GenerationModelUtils.validateFrames(videoEntity, frames) != 0) return false

            // The aspect ratio is checked only when neither a first nor a last frame was saved.
            // With frames present, the saved ratio is not compared.
            if (frames.isVideoFrameDataEmpty()) {
                val ratioReq = data.inputParams.videoAspectRatio?.ratio
                val ratioList = videoEntity.videoRatioList
                if (ratioList == null) {
                    if (ratioReq.isNotEmptyText()) return false
                } else {
                    if (!GenerationRatioEntity.containsLabel(ratioReq, ratioList)) return false
                }
            }
            return true
        }
    }

    override fun reGen(
        hostScope: CoroutineScope,
        data: VideoGenRecordData
    ) {
        // If the model is found, it supplies the commerce info for the request. Otherwise the
        // default retry commerce info is used.
        val requiredModelData = ModelConfigManager.findGenerationModel(data.inputParams.modelKey)
        // A missing prompt or speed becomes empty, and a missing duration takes the first default
        // duration. The taskExtra copy is marked REGENERATE.
        val genInput = TextToVideoGenReq(
            prompt = data.inputParams.prompt ?: "",
            lensMotionType = data.inputParams.lensMotionType,
            motionSpeed = data.inputParams.motionSpeed ?: "",
            durationMs = data.inputParams.durationMs ?: VideoDurationEntity.defaultList.first().duration,
            videoFrameData = VideoFrameData(
                firstFrame = data.inputParams.firstFrameImage?.toVideoFrameItem(),
                lastFrame = data.inputParams.endFrameImage?.toVideoFrameItem()
            ),
            videoAspectRatio = data.inputParams.videoAspectRatio,
            modelKey = data.inputParams.modelKey,
            modelNameStarlingKey = data.inputParams.modelNameStarlingKey,
            videoTaskExtra = data.inputParams.videoTaskExtra?.copy(
                promptSource = PromptSource.REGENERATE
            ),
            commerceInfo = requiredModelData?.videoBaseGenCommerceInfo ?: GenerationModelEntity.defaultRetryGenVideoCommerceReqInfo,
            lensRecipe = data.inputParams.lensRecipe,
            lensRecipeStrength = data.inputParams.lensRecipeStrength,
            generateType = DraftConsumerRegister.TEXT_TO_VIDEO_TYPE,
            genTrackParams = data.buildTrackParams()
        ).withGenInput()

        // preCheck returns null to let execution go on. A non-null string is the reason the run is
        // stopped.
        val config = ExeConfigBuilder().apply {
            preCheck {
                if (!checkRegenParams(data)) {
                    // The toast is launched on the main dispatcher in GlobalScope, not in
                    // hostScope.
                    GlobalScope.launch(Dispatchers.Main) {
                        DreaminaPopup.toast().show(R.string.app_toast_feature_unavailable)
                    }
                    return@preCheck "regenerate_with_deprecated_feature"
                }
                return@preCheck null
            }
        }
        // The model is looked up again inside checkRegenParams when preCheck runs. The request
        // built above does not depend on that result.
        AIFeatureProviderManager.execute(genInput, hostScope, exeConfigBuilder = config)
    }
}
