/*
 * Defines how a lip-sync request becomes a draft. The task pairs LipSyncPreProcessFactory with
 * LipSyncDraftBuildFactory and records results as video records. The factory gathers the input
 * params into a DALipSyncInfo and passes it to DALipSyncDraftBuilder, together with the request's
 * seed, video, image and audio.
 */
package com.bytedance.dreamina.generateimpl.manager.feature.lipsync

import com.bytedance.dreamina.agreement.DALipSyncDraftBuilder
import com.bytedance.dreamina.agreement.DALipSyncDraftReq
import com.bytedance.dreamina.agreement.DALipSyncInfo
import com.bytedance.dreamina.agreement.DADraftCustomMockData
import com.bytedance.dreamina.agreement.DAModelInfoModel
import com.bytedance.dreamina.agreement.DAVideoWorkFlowMockData
import com.bytedance.dreamina.agreement.IDADraftBuilder
import com.bytedance.dreamina.generateimpl.linesact.model.toLipSyncMode
import com.bytedance.dreamina.generateimpl.manager.feature.BaseAIFeatureTask
import com.bytedance.dreamina.generateimpl.manager.feature.IDraftBuildFactory
import com.bytedance.dreamina.generateimpl.manager.feature.IPreProcessFactory
import com.bytedance.dreamina.generateimpl.manager.feature.ext.withAIFeaturePrefix
import com.bytedance.dreamina.generateimpl.record.model.video.VideoGenRecordData

/** A lip sync: the image or video and the audio uploaded (or spoken first), a lip-sync draft, a video record. */
class LipSyncFeatureTask(req: LipSyncReq) : BaseAIFeatureTask<LipSyncReq, VideoGenRecordData>(req) {

    override fun getTaskName(): String = "LipSyncFeatureTask".withAIFeaturePrefix()

    override fun createDraftBuildFactory(): IDraftBuildFactory<LipSyncReq, *> = LipSyncDraftBuildFactory()

    override fun createPreProcessFactory(): IPreProcessFactory<LipSyncReq> = LipSyncPreProcessFactory()

    override fun createRecordData(): VideoGenRecordData =
        VideoGenRecordData(_reportData = request.genTrackParams.genReportData)
}

/** The lip-sync draft of the uploaded media, with the voice, text and mode that the input chose. */
class LipSyncDraftBuildFactory : IDraftBuildFactory<LipSyncReq, DALipSyncDraftReq>() {
    override fun createDraftBuilder(): IDADraftBuilder<DALipSyncDraftReq> = DALipSyncDraftBuilder()

    /**
     * No model values come from the request; the model info is built with no arguments.
     */
    override fun buildModelInfo(req: LipSyncReq): DAModelInfoModel = DAModelInfoModel()

    override fun buildDraftReq(req: LipSyncReq): DALipSyncDraftReq {
        // Every field read from params is null-safe, so a request without input params still
        // builds a draft, with those fields null.
        val params = req.lipSyncInputParams
        // The mode prefers the input's genMode and falls back to the request's avatarMode; if both
        // are null, the mode is null. Supported modes drop any entry that toLipSyncMode cannot
        // map, and stay null when the list is null.
        val info = DALipSyncInfo(
            ttsContent = params?.ttsContent,
            audioEffectId = params?.ttsToneEffectId,
            audioResourceId = params?.ttsToneResourceId,
            referenceType = params?.referenceType,
            mode = (params?.genMode ?: req.avatarMode)?.let { toLipSyncMode(it) },
            supportedModes = params?.supportModeList?.mapNotNull { toLipSyncMode(it) },
            videoEffectAudio = req.videoEffectAudio,
        )
        return DALipSyncDraftReq(lipSyncInfo = info, seed = req.seed, video = req.video, image = req.image, audio = req.audio)
    }

    override fun buildMockData(req: LipSyncReq): DADraftCustomMockData = DAVideoWorkFlowMockData()
}
