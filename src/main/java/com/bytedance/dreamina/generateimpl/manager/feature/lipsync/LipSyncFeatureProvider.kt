/*
 * Binds generate type 24 to LipSyncFeatureTask and supplies lip-sync versions of regenerate,
 * re-edit and next step, plus make-same in lip-sync mode; drafts go to the DML draft consumer.
 */
package com.bytedance.dreamina.generateimpl.manager.feature.lipsync

import com.bytedance.dreamina.generateimpl.manager.feature.nextstep.IAIFeatureNextStep
import com.bytedance.dreamina.generateimpl.manager.feature.cutsame.MakeSameCutSame
import com.bytedance.dreamina.generateimpl.manager.feature.cutsame.IAIFeatureCutSame
import com.bytedance.dreamina.dml.DMLDraftConsumer
import com.bytedance.dreamina.generateimpl.manager.feature.BaseAIFeatureProvider
import com.bytedance.dreamina.generateimpl.manager.feature.DraftConsumer
import com.bytedance.dreamina.generateimpl.manager.feature.reedit.IAIFeatureReEdit
import com.bytedance.dreamina.generateimpl.manager.feature.regen.IAIFeatureReGenerate
import com.bytedance.dreamina.businessapi.model.QueryFeatureCredit
import com.bytedance.dreamina.generateimpl.linesact.model.verifyTask
import com.bytedance.dreamina.generateimpl.record.model.video.VideoGenRecordData
import com.bytedance.dreamina.generateimpl.verify.VerifyFeatureTask

/** Lip sync of an image or video to audio (generate type 24). */
class LipSyncFeatureProvider :
    BaseAIFeatureProvider<LipSyncReq, VideoGenRecordData, LipSyncFeatureTask>() {

    override val supportedTypes: List<Int> = listOf(24)

    override val draftConsumer: DraftConsumer = DraftConsumer { DMLDraftConsumer(it) }

    override fun createTask(req: LipSyncReq): LipSyncFeatureTask = LipSyncFeatureTask(req)

    /** An image is paid by its mode, a video as one resource; without a reference or mode nothing is paid. */
    override fun createVerifyTask(req: LipSyncReq): VerifyFeatureTask = verifyTask(0L, req.avatarMode, req.ref)
        ?: object : VerifyFeatureTask() {
            // When verifyTask gives no task, this anonymous one reports an empty credit list.
            override fun commerceInfoList(): List<QueryFeatureCredit> = emptyList()
        }

    /**
     * With lipSync set, MakeSameCutSame hands the item to the lines act page and never calls
     * onParams.
     */
    override val cutSame: IAIFeatureCutSame = MakeSameCutSame(lipSync = true)

    /**
     * Regenerate, re-edit and next step all use lip-sync classes, each typed for video records.
     */
    override val reGenerate: IAIFeatureReGenerate<VideoGenRecordData> = LipSyncReGenerate()

    override val reEdit: IAIFeatureReEdit<VideoGenRecordData> = LipSyncReEdit()

    override val nextStep: IAIFeatureNextStep = LipSyncNextStep()
}
