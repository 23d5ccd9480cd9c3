package com.bytedance.dreamina.generateimpl.manager.feature.blend

import com.bytedance.dreamina.dml.DMLDraftConsumer
import com.bytedance.dreamina.generateapi.model.aifeature.BlendGenReq
import com.bytedance.dreamina.generateimpl.manager.feature.BaseAIFeatureProvider
import com.bytedance.dreamina.generateimpl.manager.feature.DraftConsumer
import com.bytedance.dreamina.generateimpl.manager.feature.UnavailableFeatureTask
import com.bytedance.dreamina.generateimpl.record.model.image.ImageGenRecordData
import com.bytedance.dreamina.generateimpl.verify.VerifyFeatureTask

/**
 * Image with references (generate type 12). Its records are shown; a new generation is refused
 * until BlendFeatureTask (its pre-process and draft factories) is in the build.
 */
class BlendFeatureProvider :
    BaseAIFeatureProvider<BlendGenReq, ImageGenRecordData, UnavailableFeatureTask<BlendGenReq, ImageGenRecordData>>() {

    override val supportedTypes: List<Int> = listOf(12)

    override val draftConsumer: DraftConsumer = DraftConsumer { DMLDraftConsumer(it) }

    override fun createTask(req: BlendGenReq) =
        UnavailableFeatureTask(req, "BlendFeatureTask") { ImageGenRecordData(reportData = req.genTrackParams.genReportData) }

    override fun createVerifyTask(req: BlendGenReq): VerifyFeatureTask = UnavailableFeatureTask.FreeVerify()
}
