package com.bytedance.dreamina.generateimpl.verify.task

import com.bytedance.dreamina.businessapi.model.QueryFeatureCredit
import com.bytedance.dreamina.generateapi.model.aifeature.BlendImageItem
import com.bytedance.dreamina.generateimpl.util.ModelConfigManager
import com.bytedance.dreamina.generateimpl.verify.VerifyFeatureTask
import com.lemon.lv.clipmonetize.wrapper.BenefitResource
import com.lemon.lv.clipmonetize.wrapper.ResourceType

/**
 * The credits check of a generation with reference images: the model's blend price for the
 * resolution, as its commerce config's first matching rule gives it, else the blend default.
 */
class BlendVerifyFeatureTask(
    val refMaterials: List<BlendImageItem>?,
    val curResolution: String?,
    val curModelKey: String?,
) : VerifyFeatureTask() {

    override fun commerceInfoList(): List<QueryFeatureCredit> {
        val blend = ModelConfigManager.getModelConfigList()
            ?.firstOrNull { it.modelReqKey == curModelKey }
            ?.commercialConfig?.imageModelCommerceConfig?.blend ?: return emptyList()
        val info = blend.rules?.firstOrNull { it.resolution?.contains(curResolution) == true }?.benefitKey
            ?: blend.default ?: return emptyList()
        return listOf(
            QueryFeatureCredit(
                BenefitResource(ResourceType.AI_FEATURE, info.resourceId ?: "generate_img", info.benefitType.orEmpty())
            )
        )
    }

    companion object {
        /** What a generation with these references costs, as the credits check would ask; none without references. */
        fun findBenefitResources(list: List<BlendImageItem>?, modelKey: String, resolutionKey: String?, imageCount: Long): List<BenefitResource> =
            if (list.isNullOrEmpty()) emptyList()
            else BlendVerifyFeatureTask(list, resolutionKey, modelKey).commerceInfoList().map { it.feature }
    }
}
