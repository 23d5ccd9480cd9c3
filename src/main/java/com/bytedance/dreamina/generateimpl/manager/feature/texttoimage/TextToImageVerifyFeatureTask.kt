package com.bytedance.dreamina.generateimpl.manager.feature.texttoimage

import com.bytedance.dreamina.businessapi.model.QueryFeatureCredit
import com.bytedance.dreamina.generateimpl.util.ModelConfigManager
import com.bytedance.dreamina.generateimpl.verify.VerifyFeatureTask
import com.lemon.lv.clipmonetize.wrapper.BenefitResource
import com.lemon.lv.clipmonetize.wrapper.ResourceType

/**
 * The credits check of a text-to-image generation: the model's base price for the resolution, as
 * its commerce config's first matching rule gives it, else the config's default. A model without
 * a config costs nothing.
 */
class TextToImageVerifyFeatureTask(
    val curResolution: String?,
    val curModelKey: String?,
) : VerifyFeatureTask() {

    override fun commerceInfoList(): List<QueryFeatureCredit> {
        val base = ModelConfigManager.getModelConfigList()
            ?.firstOrNull { it.modelReqKey == curModelKey }
            ?.commercialConfig?.imageModelCommerceConfig?.base ?: return emptyList()
        val info = base.rules?.firstOrNull { it.resolution?.contains(curResolution) == true }?.benefitKey
            ?: base.default ?: return emptyList()
        return listOf(
            QueryFeatureCredit(
                BenefitResource(ResourceType.AI_FEATURE, info.resourceId ?: "generate_img", info.benefitType.orEmpty())
            )
        )
    }

    companion object {
        /** What a text-to-image generation costs, as the credits check would ask. */
        fun findBenefitResource(modelKey: String, resolutionKey: String?, imageCount: Long): BenefitResource? =
            TextToImageVerifyFeatureTask(resolutionKey, modelKey).commerceInfoList().firstOrNull()?.feature
    }
}
