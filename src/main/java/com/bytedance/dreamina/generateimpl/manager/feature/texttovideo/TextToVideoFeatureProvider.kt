/*
 * Registers text- and frames-to-video generation for generate type 10. It gives the provider base
 * a task per request, a credits check built from the request, the shared draft consumer and
 * make-same handler, a video next-step handler, and video-specific regenerate and re-edit
 * handlers. Unlike the text-to-image provider, it does not override createTaskForRecord, and it
 * passes the whole request to its verify task.
 */
package com.bytedance.dreamina.generateimpl.manager.feature.texttovideo

import com.bytedance.dreamina.generateimpl.manager.feature.cutsame.MakeSameCutSame
import com.bytedance.dreamina.generateimpl.manager.feature.cutsame.IAIFeatureCutSame
import com.bytedance.dreamina.generateimpl.manager.feature.nextstep.IAIFeatureNextStep
import com.bytedance.dreamina.generateimpl.manager.feature.nextstep.VideoNextStep
import com.bytedance.dreamina.dml.DMLDraftConsumer
import com.bytedance.dreamina.generateimpl.manager.feature.BaseAIFeatureProvider
import com.bytedance.dreamina.generateimpl.manager.feature.DraftConsumer
import com.bytedance.dreamina.generateimpl.manager.feature.reedit.IAIFeatureReEdit
import com.bytedance.dreamina.generateimpl.manager.feature.reedit.NormalVideoReEdit
import com.bytedance.dreamina.generateimpl.manager.feature.regen.IAIFeatureReGenerate
import com.bytedance.dreamina.generateimpl.record.model.video.VideoGenRecordData
import com.bytedance.dreamina.generateimpl.verify.VerifyFeatureTask

/** Text or frames to video (generate type 10). */
class TextToVideoFeatureProvider :
    BaseAIFeatureProvider<TextToVideoGenReq, VideoGenRecordData, TextToVideoFeatureTask>() {

    override val supportedTypes: List<Int> = listOf(10)

    override val draftConsumer: DraftConsumer = DraftConsumer { DMLDraftConsumer(it) }

    override val cutSame: IAIFeatureCutSame = MakeSameCutSame()

    override val nextStep: IAIFeatureNextStep = VideoNextStep()

    override fun createTask(req: TextToVideoGenReq): TextToVideoFeatureTask = TextToVideoFeatureTask(req)

    /**
     * The verify task gets the whole request rather than a resolution and a model key.
     */
    override fun createVerifyTask(req: TextToVideoGenReq): VerifyFeatureTask = TextToVideoVerifyFeatureTask(req)

    override val reGenerate: IAIFeatureReGenerate<VideoGenRecordData> = TextToVideoReGenerate()

    override val reEdit: IAIFeatureReEdit<VideoGenRecordData> = NormalVideoReEdit()
}
