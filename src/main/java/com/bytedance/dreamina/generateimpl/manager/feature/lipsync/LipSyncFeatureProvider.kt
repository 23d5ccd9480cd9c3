package com.bytedance.dreamina.generateimpl.manager.feature.lipsync

import com.bytedance.dreamina.dml.DMLDraftConsumer
import com.bytedance.dreamina.generateimpl.manager.feature.BaseAIFeatureProvider
import com.bytedance.dreamina.generateimpl.manager.feature.DraftConsumer
import com.bytedance.dreamina.generateimpl.manager.feature.UnavailableFeatureTask
import com.bytedance.dreamina.generateimpl.record.model.video.VideoGenRecordData
import com.bytedance.dreamina.generateimpl.verify.VerifyFeatureTask

/**
 * Lip sync of an image or video to audio (generate type 24). Its records are shown; a new generation is refused before the server, as its
 * pre-process and draft are not in the build.
 */
class LipSyncFeatureProvider :
    BaseAIFeatureProvider<LipSyncReq, VideoGenRecordData, UnavailableFeatureTask<LipSyncReq, VideoGenRecordData>>() {

    override val supportedTypes: List<Int> = listOf(24)

    override val draftConsumer: DraftConsumer = DraftConsumer { DMLDraftConsumer(it) }

    override fun createTask(req: LipSyncReq) =
        UnavailableFeatureTask(req, "LipSyncFeatureTask") { VideoGenRecordData(_reportData = req.genTrackParams.genReportData) }

    override fun createVerifyTask(req: LipSyncReq): VerifyFeatureTask = UnavailableFeatureTask.FreeVerify()
}
