/*
 * Builds the verify-feature task used for a generation, either from a saved record or from the
 * current image or video settings. Record-based creation hands off to a provider looked up by
 * generation type, so the result can be null. Edit and generate creation pick a concrete task
 * class through an exhaustive `when` and never return null. The object holds no state, so its
 * calls can be made in any order.
 */
package com.bytedance.dreamina.generateimpl.verify

import com.bytedance.dreamina.generateapi.model.GenerateResolutionEntity
import com.bytedance.dreamina.generateapi.model.GenerationModelEntity
import com.bytedance.dreamina.generateapi.model.VideoDurationEntity
import com.bytedance.dreamina.generateapi.model.aifeature.MultiImageRefData
import com.bytedance.dreamina.generateimpl.entity.GenerationType
import com.bytedance.dreamina.generateimpl.imageref.plugin.isBlendRefData
import com.bytedance.dreamina.generateimpl.manager.feature.AIFeatureProviderManager
import com.bytedance.dreamina.generateimpl.manager.feature.texttoimage.TextToImageVerifyFeatureTask
import com.bytedance.dreamina.generateimpl.manager.feature.texttovideo.TextToVideoVerifyFeatureTask
import com.bytedance.dreamina.generateimpl.manager.feature.texttovideo.toCommerceInfoList
import com.bytedance.dreamina.generateimpl.option.imageedit.bean.ImageEditTypeEnum
import com.bytedance.dreamina.generateimpl.record.model.IGenRecordData
import com.bytedance.dreamina.generateimpl.record.model.image.ImageGenRecordData
import com.bytedance.dreamina.generateimpl.record.model.video.VideoGenRecordData
import com.bytedance.dreamina.generateimpl.verify.task.BlendVerifyFeatureTask
import com.bytedance.dreamina.generateimpl.verify.task.ImageInpaintingEraserVerifyFeatureTask
import com.bytedance.dreamina.generateimpl.verify.task.ImageInpaintingRepaintVerifyFeatureTask
import com.bytedance.dreamina.generateimpl.verify.task.ImageIntelligentEditVerifyFeatureTask
import com.bytedance.dreamina.streamprotocol.LensRecipe

object QueryTaskUtils {

    /**
     * Checks the runtime record class, testing the image type before the video type, and lets the
     * matching provider build the task.
     */
    fun createTaskForRecord(data: IGenRecordData): VerifyFeatureTask? {
        return if (data is ImageGenRecordData) {
            // A null provider for this generation type makes the whole call return null.
            AIFeatureProviderManager.getTypedProvider<ImageGenRecordData>(data.generateType)?.createTaskForRecord(data)
        } else if (data is VideoGenRecordData) {
            AIFeatureProviderManager.getTypedProvider<VideoGenRecordData>(data.generateType)?.createTaskForRecord(data)
        } else {
            // Any record that is neither image nor video gets no task.
            null
        }
    }

    /**
     * Each edit type maps to exactly one task class, and only intelligent edit receives the model
     * key.
     */
    fun createImageEditTask(imageEditTypeEnum: ImageEditTypeEnum, modelKey: String): VerifyFeatureTask {
        return when (imageEditTypeEnum) {
            ImageEditTypeEnum.REPAINT -> {
                ImageInpaintingRepaintVerifyFeatureTask(1L)
            }
            ImageEditTypeEnum.ELIMINATE -> {
                ImageInpaintingEraserVerifyFeatureTask(1L)
            }
            ImageEditTypeEnum.INTELLIGENT_EDIT -> {
                ImageIntelligentEditVerifyFeatureTask(1L, modelKey)
            }
        }
    }

    /**
     * The image branch reads `refData`, `resolution` and `modelKey`. The video branch reads
     * `duration`, `lensRecipe`, `model` and `needQuery`.
     */
    fun createGenerateTask(
        generationType: GenerationType,
        refData: MultiImageRefData?,
        duration: VideoDurationEntity? = null,
        resolution: GenerateResolutionEntity? = null,
        modelKey: String,
        lensRecipe: LensRecipe? = null,
        model: GenerationModelEntity? = null,
        needQuery: Boolean = false
    ): VerifyFeatureTask {
        return when (generationType) {
            GenerationType.IMAGE -> {
                // Blend reference data gives a blend task that carries the reference list.
                // Otherwise a plain text-to-image task is built.
                if (isBlendRefData(refData)) BlendVerifyFeatureTask(
                    refMaterials = refData?.list,
                    curResolution = resolution?.resolution,
                    curModelKey = modelKey
                ) else TextToImageVerifyFeatureTask(
                    curResolution = resolution?.resolution,
                    curModelKey = modelKey
                )
            }
            GenerationType.VIDEO -> {
                // Duration is given in milliseconds; falls back to the first default entry.
                val seconds =
                    ((duration ?: VideoDurationEntity.defaultList.first()).duration * 1L) / 1000
                // The model key and resolution come from `model`, so a null `model` passes null
                // for both, and the same `seconds` value is used for the commerce list and the
                // task.
                TextToVideoVerifyFeatureTask(
                    videoBaseGenCommerceInfo = model?.videoBaseGenCommerceInfo,
                    commerceInfoList = toCommerceInfoList(
                        seconds,
                        model?.key,
                        lensRecipe,
                        model?.curResolution?.resolution
                    ),
                    needQuery = needQuery,
                    modelKey = model?.key,
                    seconds = seconds
                )
            }
        }
    }
}
