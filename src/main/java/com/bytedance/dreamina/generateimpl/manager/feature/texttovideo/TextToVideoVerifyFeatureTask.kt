/*
 * Works out which credit items a text-to-video request must be checked against. The secondary
 * constructor turns a TextToVideoGenReq into whole seconds and a base commerce info. It gets the
 * option surcharges from toCommerceInfoList, which reads the model's additional commercial config.
 * commerceInfoList() then puts the base item first, followed by the surcharges, each charged per
 * second.
 */
package com.bytedance.dreamina.generateimpl.manager.feature.texttovideo

import com.bytedance.dreamina.businessapi.model.QueryFeatureCredit
import com.bytedance.dreamina.generateimpl.util.ModelConfigManager
import com.bytedance.dreamina.generateimpl.verify.VerifyFeatureTask
import com.bytedance.dreamina.streamprotocol.CommerceReqInfo
import com.bytedance.dreamina.streamprotocol.LensRecipe
import com.bytedance.dreamina.utils.ext.isNotEmptyText
import com.bytedance.dreamina.utils.log.BLog
import com.lemon.lv.clipmonetize.wrapper.BenefitResource
import com.lemon.lv.clipmonetize.wrapper.ResourceType

/**
 * The credits check of a video generation: the model's base price for each second of video, and
 * the prices of the extra options chosen ([commerceInfoList], see [toCommerceInfoList]).
 */
class TextToVideoVerifyFeatureTask(
    val videoBaseGenCommerceInfo: CommerceReqInfo?,
    val commerceInfoList: List<QueryFeatureCredit>?,
    val needQuery: Boolean = false,
    val modelKey: String?,
    val seconds: Long,
) : VerifyFeatureTask() {

    /**
     * Seconds come from integer division, so 5500 ms becomes 5. The request's own commerceInfo
     * takes priority over the model's base commerce info.
     */
    constructor(req: TextToVideoGenReq) : this(
        videoBaseGenCommerceInfo = req.commerceInfo ?: ModelConfigManager.findGenerationModel(req.modelKey)?.videoBaseGenCommerceInfo,
        commerceInfoList = toCommerceInfoList(req.durationMs / 1000L, req.modelKey, req.lensRecipe, req.resolution),
        modelKey = req.modelKey,
        seconds = req.durationMs / 1000L,
    )

    /**
     * The base item's amount is the number of seconds. When there is no base commerce info, only
     * the option items are returned.
     */
    override fun commerceInfoList(): List<QueryFeatureCredit> {
        val base = videoBaseGenCommerceInfo?.let {
            QueryFeatureCredit(BenefitResource(ResourceType.AI_FEATURE, it.resourceId.orEmpty(), it.benefitType.orEmpty(), seconds.toFloat()))
        }
        return listOfNotNull(base) + commerceInfoList.orEmpty()
    }
}

/**
 * Returns null, not an empty list, when the model or its additionalConf is missing. The caller
 * treats both the same way through orEmpty().
 */
fun toCommerceInfoList(amount: Long, modelKey: String?, lensRecipe: LensRecipe?, resolution: String?): List<QueryFeatureCredit>? {
    val originModelInfo = ModelConfigManager.findGenerationModel(modelKey) ?: run {
        BLog.warn("calAdditionalCommerceInfo", "toCommerceInfoList videoEntity is null, modelKey: $modelKey")
        return null
    }
    val additionalConf = originModelInfo.videoCommercialConfig?.additionalConf
    if (additionalConf == null) {
        BLog.warn("calAdditionalCommerceInfo", "toCommerceInfoList additionalConf is null, modelKey: $modelKey")
        return null
    }
    // Only the presence of a key decides whether an option is considered. lens_recipe is stored
    // with a null value, while resolution keeps its string for condition checks.
    val targetOptionInfoMap = mutableMapOf<String, Any?>()
    lensRecipe?.let {
        if (it.key.isNotEmptyText()) {
            targetOptionInfoMap["lens_recipe"] = null
        }
    }
    if (resolution.isNotEmptyText()) {
        targetOptionInfoMap["resolution"] = resolution
    }
    return additionalConf.filter {
            targetOptionInfoMap.containsKey(it.optionKey)
        }.mapNotNull {
            val value = targetOptionInfoMap[it.optionKey]
            // An option with no condition is charged whenever its key was chosen. Its amount is
            // the full amount, for example 5 seconds gives 5.0.
            if (it.condition == null) {
                QueryFeatureCredit(
                    BenefitResource(ResourceType.AI_FEATURE, it.commerceInfo?.resourceId.orEmpty(), it.commerceInfo?.benefitType.orEmpty(), amount.toFloat())
                )
            } else {
                // Only the "in" operation is handled. Any other operation, or a null one, drops
                // the option from the result.
                when (it.condition?.operation) {
                    "in" -> {
                        it.condition?.value?.let { options->
                            if (options.contains(value)) {
                                QueryFeatureCredit(
                                    BenefitResource(ResourceType.AI_FEATURE, it.commerceInfo?.resourceId.orEmpty(), it.commerceInfo?.benefitType.orEmpty(), amount.toFloat())
                                )
                            } else {
                                null
                            }
                        }
                    }
                    else -> {
                        null
                    }
                }
            }
        }
}
