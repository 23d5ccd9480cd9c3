/*
 * Registers template-based video generation for generate type 29. It supplies a task per request,
 * the shared draft consumer, a credits check that asks for nothing, and the template's own
 * make-same handler.
 */
package com.bytedance.dreamina.generateimpl.manager.feature.videotemplate

import com.bytedance.dreamina.businessapi.model.QueryFeatureCredit
import com.bytedance.dreamina.dml.DMLDraftConsumer
import com.bytedance.dreamina.generateimpl.manager.feature.BaseAIFeatureProvider
import com.bytedance.dreamina.generateimpl.manager.feature.DraftConsumer
import com.bytedance.dreamina.generateimpl.manager.feature.cutsame.IAIFeatureCutSame
import com.bytedance.dreamina.generateimpl.record.model.video.VideoGenRecordData
import com.bytedance.dreamina.generateimpl.verify.VerifyFeatureTask

/** Video from a template (generate type 29). */
class VideoTemplateFeatureProvider :
    BaseAIFeatureProvider<VideoTemplateReq, VideoGenRecordData, VideoTemplateFeatureTask>() {

    /**
     * This type matches the default generateType of VideoTemplateReq.
     */
    override val supportedTypes: List<Int> = listOf(29)

    override val draftConsumer: DraftConsumer = DraftConsumer { DMLDraftConsumer(it) }

    override fun createTask(req: VideoTemplateReq): VideoTemplateFeatureTask = VideoTemplateFeatureTask(req)

    /** No price of a template is known to the app: it costs nothing to start. */
    override fun createVerifyTask(req: VideoTemplateReq): VerifyFeatureTask = object : VerifyFeatureTask() {
        override fun commerceInfoList(): List<QueryFeatureCredit> = emptyList()
    }

    /**
     * Make-same for this type goes through VideoTemplateCutSame rather than the MakeSameCutSame
     * used by the text-to-image and text-to-video providers.
     */
    override val cutSame: IAIFeatureCutSame = VideoTemplateCutSame()
}
