/*
 * Binds generate type 31 to the same AIEffectFeatureTask as the image provider, typed here for
 * video records, with the same verify task and DML draft consumer; the two providers differ only
 * in type number, record type and task name.
 */
package com.bytedance.dreamina.generateimpl.manager.feature.aieffect

import com.bytedance.dreamina.dml.DMLDraftConsumer
import com.bytedance.dreamina.generateapi.model.aifeature.PaintingGenReq
import com.bytedance.dreamina.generateimpl.manager.feature.BaseAIFeatureProvider
import com.bytedance.dreamina.generateimpl.manager.feature.DraftConsumer
import com.bytedance.dreamina.generateimpl.record.model.video.VideoGenRecordData
import com.bytedance.dreamina.generateimpl.verify.VerifyFeatureTask

/** AI effect made into a video (generate type 31): its inputs are uploaded, then the effect's draft is submitted. */
class AIEffectVideoAIEffectFeatureProvider :
    BaseAIFeatureProvider<PaintingGenReq, VideoGenRecordData, AIEffectFeatureTask<VideoGenRecordData>>() {

    override val supportedTypes: List<Int> = listOf(31)

    override val draftConsumer: DraftConsumer = DraftConsumer { DMLDraftConsumer(it) }

    /**
     * VideoGenRecordData takes the report data through its _reportData parameter, not through
     * reportData as the image record does.
     */
    override fun createTask(req: PaintingGenReq) =
        AIEffectFeatureTask(req, "AIEffectVideoTask") { VideoGenRecordData(_reportData = req.genTrackParams.genReportData) }

    override fun createVerifyTask(req: PaintingGenReq): VerifyFeatureTask = AIEffectVerifyFeatureTask(req)
}
