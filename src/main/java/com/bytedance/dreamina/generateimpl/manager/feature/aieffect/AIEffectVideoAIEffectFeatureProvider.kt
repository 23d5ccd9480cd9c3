package com.bytedance.dreamina.generateimpl.manager.feature.aieffect

import com.bytedance.dreamina.dml.DMLDraftConsumer
import com.bytedance.dreamina.generateapi.model.aifeature.IAIFeatureGenReq
import com.bytedance.dreamina.generateimpl.manager.feature.BaseAIFeatureProvider
import com.bytedance.dreamina.generateimpl.manager.feature.DraftConsumer
import com.bytedance.dreamina.generateimpl.manager.feature.UnavailableFeatureTask
import com.bytedance.dreamina.generateimpl.record.model.video.VideoGenRecordData
import com.bytedance.dreamina.generateimpl.verify.VerifyFeatureTask

/**
 * AI effect made into a video (generate type 31). Its records are shown; a new generation is refused before the server, as its
 * pre-process and draft are not in the build.
 */
class AIEffectVideoAIEffectFeatureProvider :
    BaseAIFeatureProvider<IAIFeatureGenReq, VideoGenRecordData, UnavailableFeatureTask<IAIFeatureGenReq, VideoGenRecordData>>() {

    override val supportedTypes: List<Int> = listOf(31)

    override val draftConsumer: DraftConsumer = DraftConsumer { DMLDraftConsumer(it) }

    override fun createTask(req: IAIFeatureGenReq) =
        UnavailableFeatureTask(req, "AIEffectVideoTask") { VideoGenRecordData(_reportData = req.genTrackParams.genReportData) }

    override fun createVerifyTask(req: IAIFeatureGenReq): VerifyFeatureTask = UnavailableFeatureTask.FreeVerify()
}
