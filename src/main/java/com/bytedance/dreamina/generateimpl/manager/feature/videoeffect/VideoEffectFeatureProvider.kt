package com.bytedance.dreamina.generateimpl.manager.feature.videoeffect

import com.bytedance.dreamina.businessapi.model.QueryFeatureCredit
import com.bytedance.dreamina.dml.DMLDraftConsumer
import com.bytedance.dreamina.generateimpl.manager.feature.BaseAIFeatureProvider
import com.bytedance.dreamina.generateimpl.manager.feature.DraftConsumer
import com.bytedance.dreamina.generateimpl.record.model.video.VideoGenRecordData
import com.bytedance.dreamina.generateimpl.verify.VerifyFeatureTask

/** Video effects (generate types 32 and 33; each type gets its own instance). */
class VideoEffectFeatureProvider :
    BaseAIFeatureProvider<VideoEffectReq, VideoGenRecordData, VideoEffectFeatureTask>() {

    override val supportedTypes: List<Int> = listOf(32, 33)

    override val draftConsumer: DraftConsumer = DraftConsumer { DMLDraftConsumer(it) }

    override fun createTask(req: VideoEffectReq): VideoEffectFeatureTask = VideoEffectFeatureTask(req)

    /** No price of the effect is known to the app: it costs nothing to start. */
    override fun createVerifyTask(req: VideoEffectReq): VerifyFeatureTask = object : VerifyFeatureTask() {
        override fun commerceInfoList(): List<QueryFeatureCredit> = emptyList()
    }
}
