package com.bytedance.dreamina.generateimpl.util

import com.bytedance.dreamina.generateapi.model.GenerationModelEntity
import com.bytedance.dreamina.protocol.ProtocolApi
import com.bytedance.dreamina.protocol.api.GetCommonConfigReq
import com.bytedance.dreamina.protocol.api.GetVideoCommonConfigData
import com.bytedance.dreamina.protocol.api.GetVideoCommonConfigReq
import com.bytedance.dreamina.protocol.api.ModelConfig
import com.bytedance.dreamina.protocol.api.VideoModelConfig
import com.bytedance.dreamina.repository.network.request

/** How a video model lookup in the common config came out. */
enum class ModelFetchState { STATE_SUCCESS, STATE_FAILED, STATE_IS_REMOVED }

/** The outcome of a video common config fetch; [config] is null when it failed. */
data class VideoCommonConfigFetchResult(val config: GetVideoCommonConfigData?)

/**
 * The image models that generation offers, as the server last described them: fetched by
 * fetchModelConfigList when the generate page opens, null until then. The video common config (the
 * video models) is fetched by fetchVideoCommonConfig, when the page opens too, and kept.
 */
object ModelConfigManager {

    @Volatile
    private var modelConfigList: List<ModelConfig>? = null

    @Volatile
    private var videoCommonConfig: GetVideoCommonConfigData? = null

    fun getModelConfigList(): List<ModelConfig>? = modelConfigList

    fun getVideoModelConfigs(): List<VideoModelConfig>? = videoCommonConfig?.modelList

    fun getModelConfig(modelKey: String?): ModelConfig? = modelConfigList?.firstOrNull { it.modelReqKey == modelKey }

    /** The image or video model whose request key is [modelKey], or null. */
    fun findGenerationModel(modelKey: String?): GenerationModelEntity? {
        if (modelKey == null) return null
        modelConfigList?.firstOrNull { it.modelReqKey == modelKey }?.let {
            return GenerationModelEntity.createFromModelConfig(it)
        }
        return getVideoModelConfigs()?.firstOrNull { it.modelReqKey == modelKey }?.let {
            GenerationModelEntity.createFromVideoModelConfig(it, LensMotionHelper.getLensMotion(it))
        }
    }

    /** The image model whose request key is [modelKey], else the first image model, else the default one. */
    fun getGenerationModelOrDefault(modelKey: String?): GenerationModelEntity {
        val configs = modelConfigList
        val config = configs?.firstOrNull { it.modelReqKey == modelKey } ?: configs?.firstOrNull()
        return GenerationModelEntity.createFromModelConfig(config)
    }

    /** Fetches the image models (get_common_config) and keeps the list when one comes back. */
    suspend fun fetchModelConfigList(): List<ModelConfig>? {
        val list = ProtocolApi.instance.commonConfigContract.request(GetCommonConfigReq())
            .getOrNull()?.takeIf { it.ret == "0" }?.data?.modelList
        if (list != null) modelConfigList = list
        return list
    }

    /** The video common config last fetched, or null before a fetch has succeeded. */
    fun getVideoCommonConfig(): GetVideoCommonConfigData? = videoCommonConfig

    /** Fetches the video common config from the server and keeps it when one comes back. */
    suspend fun fetchVideoCommonConfig(): VideoCommonConfigFetchResult {
        val config = ProtocolApi.instance.videoCommonConfigContract.request(GetVideoCommonConfigReq())
            .getOrNull()?.takeIf { it.ret == "0" }?.data
        if (config != null) videoCommonConfig = config
        return VideoCommonConfigFetchResult(config)
    }

    /** The default video model: the one named by modelReqKeyEmptyReplace, else the first listed. */
    fun getDefaultModelConfig(): Pair<ModelFetchState, VideoModelConfig?> {
        val models = videoCommonConfig?.modelList.orEmpty()
        val model = models.firstOrNull { it.modelReqKey == videoCommonConfig?.modelReqKeyEmptyReplace } ?: models.firstOrNull()
        return (if (model == null) ModelFetchState.STATE_FAILED else ModelFetchState.STATE_SUCCESS) to model
    }

    /** The video model [modelKey] of the common config; a key the config no longer lists was removed. */
    @JvmName("getVideoModelConfig")
    fun getModelConfig(modelKey: String): Pair<ModelFetchState, VideoModelConfig?> {
        val models = videoCommonConfig?.modelList ?: return ModelFetchState.STATE_FAILED to null
        val model = models.firstOrNull { it.modelReqKey == modelKey } ?: return ModelFetchState.STATE_IS_REMOVED to null
        return ModelFetchState.STATE_SUCCESS to model
    }
}
