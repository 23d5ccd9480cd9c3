package com.bytedance.dreamina.generateimpl.manager.feature.videoeffect

import com.bytedance.dreamina.dml.DMLDraftConsumer
import com.bytedance.dreamina.generateimpl.manager.feature.BaseAIFeatureProvider
import com.bytedance.dreamina.generateimpl.manager.feature.DraftConsumer
import com.bytedance.dreamina.generateimpl.manager.feature.UnavailableFeatureTask
import com.bytedance.dreamina.generateimpl.record.model.video.VideoGenRecordData
import com.bytedance.dreamina.generateimpl.verify.VerifyFeatureTask

/**
 * Video effects (generate types 32 and 33; each type gets its own instance). Its records are shown; a new generation is refused before the server, as its
 * pre-process and draft are not in the build.
 */
class VideoEffectFeatureProvider :
    BaseAIFeatureProvider<VideoEffectReq, VideoGenRecordData, UnavailableFeatureTask<VideoEffectReq, VideoGenRecordData>>() {

    override val supportedTypes: List<Int> = listOf(32, 33)

    override val draftConsumer: DraftConsumer = DraftConsumer { DMLDraftConsumer(it) }

    override fun createTask(req: VideoEffectReq) =
        UnavailableFeatureTask(req, "VideoEffectFeatureTask") { VideoGenRecordData(_reportData = req.genTrackParams.genReportData) }

    override fun createVerifyTask(req: VideoEffectReq): VerifyFeatureTask = UnavailableFeatureTask.FreeVerify()
}
