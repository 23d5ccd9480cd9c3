/*
 * Turns image and video model configs into one serializable model entity and works out the model's
 * resolutions, features and billing info. The two companion factories fill in each field from the
 * config, falling back to empty strings, empty lists or companion defaults. Resolution lists are
 * built from either the image resolution map or the video "resolution" option. Video billing info
 * is chosen from the video commercial config by the option key and the current resolution.
 */
package com.bytedance.dreamina.generateapi.model

import com.bytedance.dreamina.streamprotocol.CommerceReqInfo
import com.bytedance.dreamina.streamprotocol.ImageRatioResolution
import com.bytedance.dreamina.protocol.api.MModelOption
import com.bytedance.dreamina.streamprotocol.ModelCommercialConfig
import com.bytedance.dreamina.protocol.api.ModelConfig
import com.bytedance.dreamina.streamprotocol.ModelOptionMutexConf
import com.bytedance.dreamina.streamprotocol.ModelSampleSteps
import com.bytedance.dreamina.streamprotocol.UGActConfig
import com.bytedance.dreamina.streamprotocol.VideoModelCommercialConfig
import com.bytedance.dreamina.protocol.api.VideoModelConfig
import com.bytedance.dreamina.streamprotocol.LensMotionValue
import com.bytedance.dreamina.utils.log.BLog
import java.io.Serializable
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * An image model gets resolutionMap and imageCommercialConfig, and a video model gets
 * videoMMOptions and videoCommercialConfig. The two resolution getters each read only their own
 * source, so the other one stays empty.
 */
data class GenerationModelEntity(
    val key: String,
    val coverUrl: String,
    val label: String,
    val generationCategoryName: String = "",
    val tips: String,
    val modelStarlingKey: String,
    val features: List<String>,
    val iconTag: String? = null,
    val sampleStrength: Double? = null,
    val featureKey: String? = null,
    val videoDurationList: List<VideoDurationEntity> = VideoDurationEntity.defaultList,
    val defaultSelectedVideoDuration: VideoDurationEntity? = null,
    val cameraMovementList: List<CameraMovementEntity>? = null,
    val lensMotion: LensMotionValue? = null, // 单选镜头运动
    val mutexConfig: ModelOptionMutexConf? = null,
    val videoRatioList: List<GenerationRatioEntity>? = null,
    val defaultSelectedVideoRatio: GenerationRatioEntity? = null,
    val featsCantCombine: List<List<String>>? = null,
    val videoCommercialConfig: VideoModelCommercialConfig? = null,
    val imageCommercialConfig: ModelCommercialConfig? = null,
    val modelEnable: Boolean? = true,
    val ugActConfig: UGActConfig? = null,
    val modelSource: String? = null,
    val rawModelSource: String? = null,
    val modelStatus: Int? = null,
    val resolutionMap: Map<String, ImageRatioResolution>? = null,
    val videoMMOptions: List<MModelOption>? = null,
    val curResolution: GenerateResolutionEntity? = null,
) : Serializable {

    /**
     * The list is rebuilt on every read, in the map's iteration order. Entries that
     * createImageResolution returns null for are dropped, and a null map gives an empty list.
     */
    val resolutionList: List<GenerateResolutionEntity>
        get() {
            return if (resolutionMap != null) {
                resolutionMap.mapNotNull { entry ->
                    GenerateResolutionEntity.createImageResolution(
                        resolution = entry,
                        model = this.key,
                        commercialConfig = imageCommercialConfig,
                    )
                }.toList()
            } else {
                emptyList()
            }
        }

    /**
     * An empty feature always counts as present, so callers can pass "" to skip the check.
     */
    fun hasFeature(feature: String): Boolean {
        return features.contains(feature) || feature.isEmpty()
    }


    /**
     * Only the first entry whose resolution equals type is returned. A null type matches only an
     * entry whose resolution is itself null.
     */
    fun getResolutionByType(type: String?): GenerateResolutionEntity? {
        return resolutionList.firstOrNull {
            it.resolution == type
        }
    }

    /**
     * The method returns null only when there is no video commercial config. Otherwise it returns
     * the matched option info or the config default, and that default may itself be null.
     */
    fun getVideoCommerceReqInfo(
        optionKey: String? = null,
        resolutionValue: String? = null,
    ): CommerceReqInfo? {
        val realOptionKey = optionKey ?: "resolution"
        val realResolutionValue = resolutionValue ?: curResolution?.resolution
        return videoCommercialConfig?.let { videoCommercialConfig ->
            findAdditionalCommerceInfo(
                config = videoCommercialConfig,
                optionKey = realOptionKey,
                resolutionValue = realResolutionValue
            )
        }
    }


    // Uses the option's own commerce info when its "in" condition matches the value, else the default.
    private fun findAdditionalCommerceInfo(
        config: VideoModelCommercialConfig,
        optionKey: String?,
        resolutionValue: String?,
    ): CommerceReqInfo? {
        // Only the first additional entry with this option key is checked. If that entry has no
        // condition, later entries with the same key are never tried.
        config.additionalConf?.firstOrNull {
            it.optionKey == optionKey
        }?.takeIf {
            it.condition != null
        }?.let { additionalConf ->
            if (additionalConf.condition?.operation == "in") {
                if (additionalConf.condition?.value?.contains(resolutionValue) == true) {
                    additionalConf.commerceInfo?.let { return it }
                }
            }
        }
        return config.default

    }


    /**
     * This getter goes through getResolutionOptions, so a resolution option with forbiddenDisplay
     * set yields no choices.
     */
    val videoResolutionOptions: List<GenerateResolutionEntity>
        get() = getResolutionOptions(this.videoMMOptions)

    val videoBaseGenCommerceInfo: CommerceReqInfo?
        get() = this.videoCommercialConfig?.default

    companion object {

        /**
         * Both request infos are the same except for productPackId, so one is used for a first
         * generation and the other for a retry.
         */
        val defaultBaseGenVideoCommerceReqInfo = CommerceReqInfo(
            billingPosition = "aigc",
            inputType = "str",
            subAction = "generate_video",
            productPackId = "basic_video_operation_std_2"
        )

        val defaultRetryGenVideoCommerceReqInfo = CommerceReqInfo(
            billingPosition = "aigc",
            inputType = "str",
            subAction = "generate_video",
            productPackId = "retry_video_operation_std_2"
        )

        /**
         * createFromModelConfig returns this shared instance whenever the config is null.
         */
        val defaultImageModel: GenerationModelEntity = GenerationModelEntity(
            key = "high_aes_general_v14:general_v1.4",
            coverUrl = "",
            label = "即梦 通用 v1.4",
            tips = "",
            modelStarlingKey = "即梦 通用 v1.4",
            features = listOf(),
            sampleStrength = 0.5
        )


        /**
         * Its key is empty, so isDefaultVideoModelKey holds for it.
         */
        val defaultVideoModel: GenerationModelEntity = GenerationModelEntity(
            key = "",
            coverUrl = "",
            label = "",
            tips = "",
            modelStarlingKey = "",
            features = listOf(),
            videoDurationList = VideoDurationEntity.defaultList,
            cameraMovementList = CameraMovementEntity.getDefaultList(),
            videoRatioList = GenerationRatioEntity.videoList
        )

        fun isDefaultVideoModelKey(modelKey: String?): Boolean {
            return modelKey == null || modelKey.isEmpty() || modelKey == "dreamina_ailab_generate_video_model_v1.2"
        }

        /**
         * Unlike getResolutionOptions, this ignores forbiddenDisplay. A video model's
         * curResolution can therefore be set even when its options list is empty.
         */
        fun getDefaultResolution(options: List<MModelOption>?): GenerateResolutionEntity? {
            return options?.find {
                it.key == "resolution"
            }?.enumVal?.stringValue?.mapNotNull {
                GenerateResolutionEntity.createVideoResolution(it)
            }?.firstOrNull()
        }

        fun getResolutionOptions(options: List<MModelOption>?): List<GenerateResolutionEntity> {
            return options?.find {
                it.key == "resolution"
            }?.let {

                // The return leaves getResolutionOptions itself, so a hidden resolution option
                // gives an empty list rather than its values.
                if (it.forbiddenDisplay == true) {
                    return emptyList()
                }

                // A null enumVal or stringValue makes the let yield null, and the elvis below
                // turns that into an empty list.
                it.enumVal?.stringValue?.mapNotNull {
                    GenerateResolutionEntity.createVideoResolution(it)
                }

            } ?: listOf()
        }


        /**
         * The result is a strength of 0.5 when sampleSteps is null, when min equals max, or when
         * any of steps, min or max is null.
         */
        fun convertSampleStepsToStrength(sampleSteps: ModelSampleSteps?): Double {
            if (sampleSteps == null) {
                return 0.5
            }
            // The return 0.5 inside this inline lambda leaves the whole method. Checking that min
            // equals max first also keeps the divisor below from being zero.
            return runCatching {
                if (sampleSteps.minSteps == sampleSteps.maxSteps) {
                    return 0.5
                }
                var strength = 0.5
                if (sampleSteps.steps != null && sampleSteps.minSteps != null && sampleSteps.maxSteps != null) {
                    // The steps are placed within the min to max range and rounded to one decimal,
                    // half up. For example, steps 20 with min 10 and max 50 gives (20 - 10) / 40 =
                    // 0.25, so 0.3. If any of the three values is null, the result stays 0.5.
                    val step = (sampleSteps.maxSteps ?: 1) - (sampleSteps.minSteps ?: 0)
                    val result = ((sampleSteps.steps ?: 0.5).toDouble() - (sampleSteps.minSteps ?: 0)).div(step)
                    // BigDecimal rejects a non-finite double with an exception. runCatching
                    // catches that and any other failure, and the method then gives 0.5.
                    strength = BigDecimal(result)
                        .setScale(1, RoundingMode.HALF_UP)
                        .also {
                            BLog.info("GenerationModelEntity", "convertSampleStepsToStrength: $sampleSteps ${it.toDouble()}")
                        }
                        .toDouble()
                }
                strength

            }.getOrNull() ?: 0.5
        }

        fun createFromModelConfig(config: ModelConfig?): GenerationModelEntity {
            return config?.let { modelConfig ->
                with(modelConfig) {
                    // curResolution comes from the map's first entry, so it can be null when that
                    // entry can't be converted, even if resolutionList still has later entries.
                    GenerationModelEntity(
                        key = modelReqKey ?: "",
                        coverUrl = iconUrl ?: "",
                        label = modelName ?: "",
                        generationCategoryName = generationCategoryName ?: "",
                        tips = modelTip ?: "",
                        modelStarlingKey = modelNameStarlingKey ?: "",
                        featsCantCombine = featsCantCombine,
                        features = feats ?: emptyList(),
                        sampleStrength = convertSampleStepsToStrength(sampleSteps),
                        imageCommercialConfig = commercialConfig,
                        modelEnable = extra?.modelVisable == 2,
                        ugActConfig = extra?.ugActConfig,
                        modelSource = extra?.modelSource,
                        rawModelSource = extra?.rawModelSource,
                        resolutionMap = resolutionMap,
                        curResolution = GenerateResolutionEntity.createImageResolution(
                            resolution = this.resolutionMap?.entries?.firstOrNull(),
                            model = this.modelReqKey ?: "",
                            commercialConfig = commercialConfig
                        )
                    )
                }
            } ?: defaultImageModel
        }

        fun createFromVideoModelConfig(
            model: VideoModelConfig,
            lensMotionValue: LensMotionValue?
        ): GenerationModelEntity {
            // Unlike the image factory, this one takes a non-null config, so it never falls back
            // to a default entity.
            return model.let { modelConfig ->
                with(modelConfig) {
                    GenerationModelEntity(
                        key = modelReqKey ?: "",
                        coverUrl = icon?.imageUrl ?: "",
                        label = modelName ?: "",
                        generationCategoryName = generationCategoryName ?: "",
                        tips = modelTip ?: "",
                        modelStarlingKey = modelNameStarlingKey ?: "",
                        features = options?.find {
                            // The string values of the "input_media_type" option become features,
                            // and hasFeature checks against them.
                            it.key == "input_media_type"
                        }?.enumVal?.stringValue ?: emptyList(),
                        iconTag = iconTag,
                        featureKey = featureKey,
                        videoDurationList = VideoDurationEntity.getDurationsForModel(modelConfig),
                        defaultSelectedVideoDuration = VideoDurationEntity.findDurationForModel(modelConfig),
                        cameraMovementList = CameraMovementEntity.getCameraMovementsForModel(modelConfig),
                        lensMotion = lensMotionValue,
                        mutexConfig = mutexConf,
                        videoRatioList = GenerationRatioEntity.getRatiosFromModel(modelConfig),
                        defaultSelectedVideoRatio = GenerationRatioEntity.getDefaultFromModel(
                            modelConfig
                        ),
                        videoCommercialConfig = commercialConfig,
                        modelEnable = extra?.modelVisable == 2,
                        ugActConfig = extra?.ugActConfig,
                        modelSource = extra?.modelSource,
                        rawModelSource = extra?.rawModelSource,
                        videoMMOptions = options,
                        modelStatus = modelStatus,
                        curResolution = options?.let {
                            // The first parseable value of the "resolution" option becomes the
                            // current resolution. getVideoCommerceReqInfo later uses it when no
                            // resolution value is passed.
                            getDefaultResolution(it)
                        },
                    )
                }
            }
        }
    }

}
