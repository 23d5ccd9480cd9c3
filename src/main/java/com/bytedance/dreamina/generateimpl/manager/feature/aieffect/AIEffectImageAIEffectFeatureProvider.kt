package com.bytedance.dreamina.generateimpl.manager.feature.aieffect

import com.bytedance.dreamina.dml.DMLDraftConsumer
import com.bytedance.dreamina.generateapi.model.aifeature.IAIFeatureGenReq
import com.bytedance.dreamina.generateimpl.manager.feature.BaseAIFeatureProvider
import com.bytedance.dreamina.generateimpl.manager.feature.DraftConsumer
import com.bytedance.dreamina.generateimpl.manager.feature.UnavailableFeatureTask
import com.bytedance.dreamina.generateimpl.record.model.image.ImageGenRecordData
import com.bytedance.dreamina.generateimpl.verify.VerifyFeatureTask

/**
 * AI effect on an image (generate type 30). Its records are shown; the effect's request and draft
 * are not in the build, so a new generation is refused.
 */
class AIEffectImageAIEffectFeatureProvider :
    BaseAIFeatureProvider<IAIFeatureGenReq, ImageGenRecordData, UnavailableFeatureTask<IAIFeatureGenReq, ImageGenRecordData>>() {

    override val supportedTypes: List<Int> = listOf(30)

    override val draftConsumer: DraftConsumer = DraftConsumer { DMLDraftConsumer(it) }

    override fun createTask(req: IAIFeatureGenReq) =
        UnavailableFeatureTask(req, "AIEffectImageTask") { ImageGenRecordData(reportData = req.genTrackParams.genReportData) }

    override fun createVerifyTask(req: IAIFeatureGenReq): VerifyFeatureTask = UnavailableFeatureTask.FreeVerify()
}
