package com.bytedance.dreamina.generateimpl.manager.feature.texttovideo

import com.bytedance.dreamina.dml.DMLDraftConsumer
import com.bytedance.dreamina.generateimpl.manager.feature.BaseAIFeatureProvider
import com.bytedance.dreamina.generateimpl.manager.feature.DraftConsumer
import com.bytedance.dreamina.generateimpl.manager.feature.UnavailableFeatureTask
import com.bytedance.dreamina.generateimpl.record.model.video.VideoGenRecordData
import com.bytedance.dreamina.generateimpl.verify.VerifyFeatureTask

/**
 * Text or frames to video (generate type 10). Its records are shown; a new generation is refused before the server, as its
 * pre-process and draft are not in the build.
 */
class TextToVideoFeatureProvider :
    BaseAIFeatureProvider<TextToVideoGenReq, VideoGenRecordData, UnavailableFeatureTask<TextToVideoGenReq, VideoGenRecordData>>() {

    override val supportedTypes: List<Int> = listOf(10)

    override val draftConsumer: DraftConsumer = DraftConsumer { DMLDraftConsumer(it) }

    override fun createTask(req: TextToVideoGenReq) =
        UnavailableFeatureTask(req, "TextToVideoFeatureTask") { VideoGenRecordData(_reportData = req.genTrackParams.genReportData) }

    override fun createVerifyTask(req: TextToVideoGenReq): VerifyFeatureTask = UnavailableFeatureTask.FreeVerify()
}
