/*
 * Registers text-to-image generation for generate type 1 and supplies what the provider base asks
 * for: a task per request, a credits check, a draft consumer, and make-same and re-edit handlers.
 * The credits check is built two ways, from a live request or from a stored image record, and both
 * reduce to a resolution and a model key for TextToImageVerifyFeatureTask.
 */
package com.bytedance.dreamina.generateimpl.manager.feature.texttoimage

import com.bytedance.dreamina.generateimpl.manager.feature.cutsame.MakeSameCutSame
import com.bytedance.dreamina.generateimpl.manager.feature.cutsame.IAIFeatureCutSame
import com.bytedance.dreamina.dml.DMLDraftConsumer
import com.bytedance.dreamina.generateapi.model.aifeature.TextToImageGenReq
import com.bytedance.dreamina.generateimpl.manager.feature.BaseAIFeatureProvider
import com.bytedance.dreamina.generateimpl.manager.feature.DraftConsumer
import com.bytedance.dreamina.generateimpl.manager.feature.reedit.AIFeatureImageReEdit
import com.bytedance.dreamina.generateimpl.manager.feature.reedit.IAIFeatureReEdit
import com.bytedance.dreamina.generateimpl.record.model.image.ImageGenRecordData
import com.bytedance.dreamina.generateimpl.verify.VerifyFeatureTask

/** Text to image (generate type 1). */
class TextToImageFeatureProvider :
    BaseAIFeatureProvider<TextToImageGenReq, ImageGenRecordData, TextToImageFeatureTask>() {

    override val supportedTypes: List<Int> = listOf(1)

    override val draftConsumer: DraftConsumer = DraftConsumer { DMLDraftConsumer(it) }

    override val cutSame: IAIFeatureCutSame = MakeSameCutSame()

    override fun createTask(req: TextToImageGenReq): TextToImageFeatureTask = TextToImageFeatureTask(req)

    /**
     * The resolution is read from the request's large image info and is null when there is none.
     */
    override fun createVerifyTask(req: TextToImageGenReq): VerifyFeatureTask =
        TextToImageVerifyFeatureTask(curResolution = req.largeImageInfo?.resolutionType, curModelKey = req.model)

    /**
     * Rebuilds the same check from a stored record. The model key here is the record input's
     * feature field, which is matched against model request keys just as the request's model is.
     */
    override fun createTaskForRecord(data: ImageGenRecordData): VerifyFeatureTask =
        TextToImageVerifyFeatureTask(curResolution = data.inputParams.imageInfo?.resolutionType, curModelKey = data.inputParams.feature)

    override val reEdit: IAIFeatureReEdit<ImageGenRecordData> = AIFeatureImageReEdit()
}
