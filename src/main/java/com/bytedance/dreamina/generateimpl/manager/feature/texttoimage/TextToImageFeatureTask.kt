/*
 * Defines the per-request task for text-to-image. It names itself, skips any pre-processing step,
 * builds its draft with TextToImageDraftBuildFactory and starts an image record carrying the
 * request's report data.
 */
package com.bytedance.dreamina.generateimpl.manager.feature.texttoimage

import com.bytedance.dreamina.generateapi.model.aifeature.TextToImageGenReq
import com.bytedance.dreamina.generateimpl.manager.feature.BaseAIFeatureTask
import com.bytedance.dreamina.generateimpl.manager.feature.IDraftBuildFactory
import com.bytedance.dreamina.generateimpl.manager.feature.IPreProcessFactory
import com.bytedance.dreamina.generateimpl.manager.feature.NoPreProcessFactory
import com.bytedance.dreamina.generateimpl.manager.feature.ext.withAIFeaturePrefix
import com.bytedance.dreamina.generateimpl.record.model.image.ImageGenRecordData

/** A text-to-image generation: nothing to upload first, a generate draft, an image record. */
class TextToImageFeatureTask(req: TextToImageGenReq) :
    BaseAIFeatureTask<TextToImageGenReq, ImageGenRecordData>(req) {

    override fun getTaskName(): String = "TextToImageFeatureTask".withAIFeaturePrefix()

    override fun createDraftBuildFactory(): IDraftBuildFactory<TextToImageGenReq, *> = TextToImageDraftBuildFactory()

    /**
     * Text-to-image takes no input files, so the no-op pre-process factory is used.
     */
    override fun createPreProcessFactory(): IPreProcessFactory<TextToImageGenReq> = NoPreProcessFactory()

    /**
     * The record is seeded with the report data from the request's tracking params.
     */
    override fun createRecordData(): ImageGenRecordData =
        ImageGenRecordData(reportData = request.genTrackParams.genReportData)
}
