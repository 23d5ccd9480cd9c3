package com.bytedance.dreamina.generateimpl.manager.feature.texttovideo

import com.bytedance.dreamina.businessapi.model.QueryFeatureCredit
import com.bytedance.dreamina.generateimpl.util.ModelConfigManager
import com.bytedance.dreamina.streamprotocol.LensRecipe
import com.bytedance.dreamina.utils.ext.isNotEmptyText
import com.bytedance.dreamina.utils.log.BLog
import com.lemon.lv.clipmonetize.wrapper.BenefitResource
import com.lemon.lv.clipmonetize.wrapper.ResourceType

/**
 * Builds one credit query, each of `amount`, per additional option that applies. Returns null when
 * the model entity or its additional config is missing, and an empty list when nothing applies.
 */
fun toCommerceInfoList(amount: Long, modelKey: String?, lensRecipe: LensRecipe?, resolution: String?): List<QueryFeatureCredit>? {
    val originModelInfo = ModelConfigManager.getEntity(modelKey) ?: run {
        BLog.warn("calAdditionalCommerceInfo", "toCommerceInfoList videoEntity is null, modelKey: $modelKey")
        return null
    }
    val additionalConf = originModelInfo.videoCommercialConfig?.additionalConf
    if (additionalConf == null) {
        BLog.warn("calAdditionalCommerceInfo", "toCommerceInfoList additionalConf is null, modelKey: $modelKey")
        return null
    }
    val targetOptionInfoMap = mutableMapOf<String, Any?>()
    lensRecipe?.let {
        if (it.key.isNotEmptyText()) {
            // Only the presence of a lens recipe with a non-empty key is recorded. Its value is
            // null, so an "in" condition matches only if its values contain null.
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
            if (it.condition == null) {
                // With no condition, the entry applies whenever its option is selected. A missing
                // resourceId or benefitType becomes an empty string.
                QueryFeatureCredit(
                    BenefitResource(ResourceType.AI_FEATURE, it.commerceInfo?.resourceId.orEmpty(), it.commerceInfo?.benefitType.orEmpty(), amount)
                )
            } else {
                // Only "in" is handled. Any other operation, or a null value list, adds nothing.
                // For example, resolution "720p" counts only if the condition values contain
                // "720p".
                when (it.condition?.operation) {
                    "in" -> {
                        it.condition?.value?.let { options->
                            if (options.contains(value)) {
                                QueryFeatureCredit(
                                    BenefitResource(ResourceType.AI_FEATURE, it.commerceInfo?.resourceId.orEmpty(), it.commerceInfo?.benefitType.orEmpty(), amount)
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
