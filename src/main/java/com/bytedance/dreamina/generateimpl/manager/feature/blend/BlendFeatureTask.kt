/*
 * Plugs the blend feature into the BaseAIFeatureTask flow by supplying its draft and pre-process
 * factories, an empty image record and its reporting parameters. Whether a model is supported is
 * decided by hasThinkThenDrawFeature, and the draft step is never skipped.
 */
package com.bytedance.dreamina.generateimpl.manager.feature.blend

import com.bytedance.dreamina.generateapi.model.aifeature.BlendGenReq
import com.bytedance.dreamina.generateimpl.manager.feature.BaseAIFeatureTask
import com.bytedance.dreamina.generateimpl.manager.feature.IDraftBuildFactory
import com.bytedance.dreamina.generateimpl.manager.feature.IPreProcessFactory
import com.bytedance.dreamina.generateimpl.manager.feature.ext.hasThinkThenDrawFeature
import com.bytedance.dreamina.generateimpl.manager.feature.ext.withAIFeaturePrefix
import com.bytedance.dreamina.generateimpl.record.model.image.ImageGenRecordData
import com.bytedance.dreamina.generateimpl.util.BabiParams
import com.bytedance.dreamina.generateimpl.util.BabiUtil

class BlendFeatureTask(val req: BlendGenReq) :
    BaseAIFeatureTask<BlendGenReq, ImageGenRecordData>(req) {

    /**
     * Computed once per task instance and returned by getTaskName.
     */
    private val taskName = "BlendFeatureTask".withAIFeaturePrefix()
    override fun getTaskName(): String = taskName

    override fun createDraftBuildFactory(): IDraftBuildFactory<BlendGenReq, *> {
        return BlendDraftBuildFactory()
    }

    override fun createPreProcessFactory(): IPreProcessFactory<BlendGenReq> {
        return BlendPreProcessFactory()
    }

    override fun checkModelSupported(): Boolean {
        return hasThinkThenDrawFeature(req.model)
    }

    override fun createRecordData(): ImageGenRecordData {
        return ImageGenRecordData()
    }

    /**
     * Requests with an image reference get the image-refer params, and all others get the
     * defaults.
     */
    override fun getBabiParams(hasImageRefer: Boolean): BabiParams {
        return if (hasImageRefer) {
            BabiUtil.imageReferParams()
        } else {
            BabiUtil.defaultParams()
        }
    }

    override fun isDraftSkipped(): Boolean {
        return false
    }
}
