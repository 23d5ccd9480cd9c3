/*
 * Binds generate type 12 to BlendFeatureTask and supplies the blend feature's side actions:
 * make-same through MakeSameCutSame, next step through BlendNextStep and re-edit through
 * AIFeatureImageReEdit. Constructing the provider registers the reference ability plugins and a
 * style-code plugin in the DML blend plugin manager. Credit checks get the request's reference
 * list, resolution type and model.
 */
package com.bytedance.dreamina.generateimpl.manager.feature.blend

import com.bytedance.dreamina.generateimpl.manager.feature.cutsame.MakeSameCutSame
import com.bytedance.dreamina.generateimpl.manager.feature.cutsame.IAIFeatureCutSame
import com.bytedance.dreamina.generateimpl.manager.feature.nextstep.IAIFeatureNextStep
import com.bytedance.dreamina.generateimpl.manager.feature.nextstep.BlendNextStep
import com.bytedance.dreamina.dml.DMLDraftConsumer
import com.bytedance.dreamina.generateapi.model.aifeature.BlendGenReq
import com.bytedance.dreamina.generateimpl.manager.feature.BaseAIFeatureProvider
import com.bytedance.dreamina.generateimpl.manager.feature.DraftConsumer
import com.bytedance.dreamina.agreement.DABlendAbilityName
import com.bytedance.dreamina.agreement.blendAbilityNameValue
import com.bytedance.dreamina.dml.DMLBlendImageAbilityPluginManger
import com.bytedance.dreamina.dml.DMLStyleCodeBlendAbilityPlugin
import com.bytedance.dreamina.generateimpl.manager.feature.reedit.AIFeatureImageReEdit
import com.bytedance.dreamina.generateimpl.manager.feature.reedit.IAIFeatureReEdit
import com.bytedance.dreamina.generateimpl.imageref.plugin.registerRefAbilityPlugins
import com.bytedance.dreamina.generateimpl.record.model.image.ImageGenRecordData
import com.bytedance.dreamina.generateimpl.verify.VerifyFeatureTask
import com.bytedance.dreamina.generateimpl.verify.task.BlendVerifyFeatureTask

/** Image with references (generate type 12): the references are uploaded, then the blend draft is submitted. */
class BlendFeatureProvider :
    BaseAIFeatureProvider<BlendGenReq, ImageGenRecordData, BlendFeatureTask>() {

    override val supportedTypes: List<Int> = listOf(12)

    /**
     * Tasks come only from createTask on an instance, so this registration has already run before
     * any blend draft of this provider is built; it runs again for each provider constructed.
     */
    init {
        registerRefAbilityPlugins()
        DMLBlendImageAbilityPluginManger.instance.registerPlugin(DABlendAbilityName.StyleCode.blendAbilityNameValue(), DMLStyleCodeBlendAbilityPlugin())
    }

    override val draftConsumer: DraftConsumer = DraftConsumer { DMLDraftConsumer(it) }

    override val cutSame: IAIFeatureCutSame = MakeSameCutSame()

    override val nextStep: IAIFeatureNextStep = BlendNextStep()

    override fun createTask(req: BlendGenReq) = BlendFeatureTask(req)

    /**
     * The safe calls let a request without reference data or large-image info pass null for the
     * list or the resolution type.
     */
    override fun createVerifyTask(req: BlendGenReq): VerifyFeatureTask =
        BlendVerifyFeatureTask(req.multiImageRefData?.list, req.largeImageInfo?.resolutionType, req.model)

    override val reEdit: IAIFeatureReEdit<ImageGenRecordData> = AIFeatureImageReEdit()
}
