package com.bytedance.dreamina.generateimpl.promptinput.viewmodel

import com.bytedance.dreamina.generateapi.model.GenerationModelEntity
import com.bytedance.dreamina.generateapi.model.GenerationRatioEntity
import com.bytedance.dreamina.generateapi.model.aifeature.MultiImageRefData

/** The image generation settings: model (with its resolution and strength), ratio, references and style code. */
data class GenImageState(
    val curGenerationModel: GenerationModelEntity = GenerationModelEntity.defaultImageModel,
    val generationModelKey: String? = null,
    val ratio: GenerationRatioEntity? = null,
    val multiImageRefData: MultiImageRefData? = null,
    val styleCode: String? = null,
    val isRemake: Boolean = false,
)
