/*
 * Builds the draft for adding a sound effect to an existing video. The task skips pre-processing
 * and uses VideoEffectDraftBuildFactory. That factory copies the request's cover, size and
 * duration into a DAVideoResource and wraps it in a VideoEffectDraftReq, and its builder places
 * that resource in the video component's audio-effect ability. The record is a video record seeded
 * with the request's report data.
 */
package com.bytedance.dreamina.generateimpl.manager.feature.videoeffect

import com.bytedance.dreamina.agreement.DAAIGCGenerateType
import com.bytedance.dreamina.agreement.DAAIGCMode
import com.bytedance.dreamina.agreement.DAComponent
import com.bytedance.dreamina.agreement.DADraftBuildReq
import com.bytedance.dreamina.agreement.DADraftCustomMockData
import com.bytedance.dreamina.agreement.DADraftMetadata
import com.bytedance.dreamina.agreement.DADraftMockData
import com.bytedance.dreamina.agreement.DAModelInfoModel
import com.bytedance.dreamina.agreement.DARefInfo
import com.bytedance.dreamina.agreement.DAVideoAudioEffectAbility
import com.bytedance.dreamina.agreement.DAVideoBaseComponent
import com.bytedance.dreamina.agreement.DAVideoGenerateAbilities
import com.bytedance.dreamina.agreement.DAVideoResource
import com.bytedance.dreamina.agreement.DAVideoWorkFlowMockData
import com.bytedance.dreamina.agreement.IDADraftBuilder
import com.bytedance.dreamina.generateimpl.manager.feature.BaseAIFeatureTask
import com.bytedance.dreamina.generateimpl.manager.feature.IDraftBuildFactory
import com.bytedance.dreamina.generateimpl.manager.feature.IPreProcessFactory
import com.bytedance.dreamina.generateimpl.manager.feature.NoPreProcessFactory
import com.bytedance.dreamina.generateimpl.manager.feature.ext.withAIFeaturePrefix
import com.bytedance.dreamina.generateimpl.record.model.video.VideoGenRecordData

/** A sound effect for a generated video: nothing to upload, a draft naming the video, a video record. */
class VideoEffectFeatureTask(req: VideoEffectReq) : BaseAIFeatureTask<VideoEffectReq, VideoGenRecordData>(req) {

    override fun getTaskName(): String = "VideoEffectFeatureTask".withAIFeaturePrefix()

    override fun createDraftBuildFactory(): IDraftBuildFactory<VideoEffectReq, *> = VideoEffectDraftBuildFactory()

    /**
     * No pre-process step runs; the request's video is described only by values the request
     * already holds.
     */
    override fun createPreProcessFactory(): IPreProcessFactory<VideoEffectReq> = NoPreProcessFactory()

    override fun createRecordData(): VideoGenRecordData =
        VideoGenRecordData(_reportData = request.genTrackParams.genReportData)
}

/**
 * Carries only the video resource. The draft contract's fields start null, and nothing here sets
 * them.
 */
class VideoEffectDraftReq(val video: DAVideoResource) : DADraftBuildReq {
    override var aigcGenType: DAAIGCGenerateType? = null
    override var aigcMode: DAAIGCMode? = null
    override var metaData: DADraftMetadata? = null
    override var refInfo: DARefInfo? = null
    override var localMockData: DADraftMockData? = null
}

/** The audio-effect ability of a video component, holding the video that the effect is made for. */
class VideoEffectDraftBuildFactory : IDraftBuildFactory<VideoEffectReq, VideoEffectDraftReq>() {
    override fun createDraftBuilder(): IDADraftBuilder<VideoEffectDraftReq> = object : IDADraftBuilder<VideoEffectDraftReq>() {
        // Only the audio-effect ability is set; unlike the text-to-video builder, this one gives
        // the component no generate type.
        override fun buildComponent(req: VideoEffectDraftReq): DAComponent = DAVideoBaseComponent().apply {
            abilities = DAVideoGenerateAbilities().apply {
                videoAudioEffect = DAVideoAudioEffectAbility().apply { videoResource = req.video }
            }
        }
    }

    /**
     * Uses a default model info, so this draft names no model.
     */
    override fun buildModelInfo(req: VideoEffectReq): DAModelInfoModel = DAModelInfoModel()

    /**
     * The video resource is built anew for each request from the request's fields. It gets a
     * cover, a size and a duration, and no video URL is set on it.
     */
    override fun buildDraftReq(req: VideoEffectReq): VideoEffectDraftReq = VideoEffectDraftReq(
        DAVideoResource().apply {
            coverImage = req.coverUrl
            width = req.videoWidth
            height = req.videoHeight
            // The duration is narrowed from Long to Int milliseconds, and a null duration stays
            // null.
            durationMilliSecond = req.durationMs?.toInt()
        }
    )

    /**
     * Local mock data is a default video workflow mock.
     */
    override fun buildMockData(req: VideoEffectReq): DADraftCustomMockData = DAVideoWorkFlowMockData()
}
