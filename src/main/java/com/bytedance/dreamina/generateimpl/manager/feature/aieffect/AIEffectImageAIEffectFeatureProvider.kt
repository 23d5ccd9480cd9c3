/*
 * Binds generate type 30 to the shared AIEffectFeatureTask, typed for image records, and to
 * AIEffectVerifyFeatureTask for credit checks; drafts go to the DML draft consumer.
 */
package com.bytedance.dreamina.generateimpl.manager.feature.aieffect

import com.bytedance.dreamina.dml.DMLDraftConsumer
import com.bytedance.dreamina.generateapi.model.aifeature.PaintingGenReq
import com.bytedance.dreamina.generateimpl.manager.feature.BaseAIFeatureProvider
import com.bytedance.dreamina.generateimpl.manager.feature.DraftConsumer
import com.bytedance.dreamina.generateimpl.record.model.image.ImageGenRecordData
import com.bytedance.dreamina.generateimpl.verify.VerifyFeatureTask

/** AI effect on an image (generate type 30): its inputs are uploaded, then the effect's draft is submitted. */
class AIEffectImageAIEffectFeatureProvider :
    BaseAIFeatureProvider<PaintingGenReq, ImageGenRecordData, AIEffectFeatureTask<ImageGenRecordData>>() {

    override val supportedTypes: List<Int> = listOf(30)

    override val draftConsumer: DraftConsumer = DraftConsumer { DMLDraftConsumer(it) }

    /**
     * The lambda tells the shared task which record to make: an image record carrying the
     * request's report data, under the task name AIEffectImageTask.
     */
    override fun createTask(req: PaintingGenReq) =
        AIEffectFeatureTask(req, "AIEffectImageTask") { ImageGenRecordData(reportData = req.genTrackParams.genReportData) }

    override fun createVerifyTask(req: PaintingGenReq): VerifyFeatureTask = AIEffectVerifyFeatureTask(req)
}
