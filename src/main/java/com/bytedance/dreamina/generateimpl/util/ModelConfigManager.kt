package com.bytedance.dreamina.generateimpl.util

import com.bytedance.dreamina.generateapi.model.GenerationModelEntity
import com.bytedance.dreamina.protocol.api.ModelConfig
import com.bytedance.dreamina.protocol.api.VideoModelConfig

/**
 * The image models that generation offers, as the server last described them. No file of the app
 * fetches the list yet, so until one does it stays null and lookups find no model.
 */
object ModelConfigManager {

    @Volatile
    private var modelConfigList: List<ModelConfig>? = null

    @Volatile
    private var videoModelConfigs: List<VideoModelConfig>? = null

    fun getModelConfigList(): List<ModelConfig>? = modelConfigList

    fun getVideoModelConfigs(): List<VideoModelConfig>? = videoModelConfigs

    fun getModelConfig(modelKey: String?): ModelConfig? = modelConfigList?.firstOrNull { it.modelReqKey == modelKey }

    /** The image or video model whose request key is [modelKey], or null. */
    fun findGenerationModel(modelKey: String?): GenerationModelEntity? {
        if (modelKey == null) return null
        modelConfigList?.firstOrNull { it.modelReqKey == modelKey }?.let {
            return GenerationModelEntity.createFromModelConfig(it)
        }
        return videoModelConfigs?.firstOrNull { it.modelReqKey == modelKey }?.let {
            GenerationModelEntity.createFromVideoModelConfig(it, null)
        }
    }

    /** The image model whose request key is [modelKey], else the first image model, else the default one. */
    fun getGenerationModelOrDefault(modelKey: String?): GenerationModelEntity {
        val configs = modelConfigList
        val config = configs?.firstOrNull { it.modelReqKey == modelKey } ?: configs?.firstOrNull()
        return GenerationModelEntity.createFromModelConfig(config)
    }
}
