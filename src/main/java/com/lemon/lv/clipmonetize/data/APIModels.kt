/*
 * Maps membership labels to a VipState and works out how many more times a template can be tried.
 * For the trial count, it combines free and subscription quotas from the shared BusinessManager
 * for each benefit, then adds the number of reused materials in the template.
 */
package com.lemon.lv.clipmonetize.data

import com.lemon.lv.clipmonetize.data.Benefit.Companion.asset
import com.lemon.lv.clipmonetize.wrapper.BenefitResource
import com.lemon.lv.clipmonetize.wrapper.BusinessManager
import com.lemon.lv.clipmonetize.wrapper.ResourceType

/**
 * Checks VIP before SVIP, so a list holding both labels yields VIP; an empty list or unknown
 * labels yield GENERAL.
 */
fun vipState(state: List<String>): VipState {
    return when {
        state.contains(VipState.VIP.label) -> {
            VipState.VIP
        }
        state.contains(VipState.SVIP.label) -> {
            VipState.SVIP
        }
        else -> {
            VipState.GENERAL
        }
    }
}

/**
 * 获取模板剩余可试用次数
 *
 * @param templateId 模板id
 */
fun List<Benefits>.getTemplateTrialCount(
    templateId: String,
    type: CountType
): Int {
    val manager = BusinessManager.getInstance()
    val resourceType = BenefitResource(
        type = ResourceType.TEMPLATE,
        resourceId = templateId,
        benefitType = "template_use"
    )

    //模板内复用素材数量
    val reusedCount = manager.templateBenefitSource?.getReusedCount(templateId) ?: 0

    // Keeps the smallest trial count across benefits; benefits with a count of zero or less are
    // dropped first, which also keeps the division below from dividing by zero.
    return filter {
        it.count > 0
    }.fold<Benefits, Int?>(null) { min, benefits ->
        // benefits whose id cannot be read are skipped
        val id = runCatching { benefits.id }.getOrNull() ?: return@fold min
        val freeLimit = if (type == CountType.LEFT) {
            manager.getQuotaOrNull(resourceType, AssetType.LimitFree, id)
        } else {
            manager.getQuotaOrNull(resourceType, AssetType.LimitFree, id)
        }
        // Without the privilege, the subscription quota counts only for a VIP user whose benefit's
        // subscribe role matches the VIP label or "all", ignoring case; otherwise it is 0.
        val vipLimit = if (!manager.hasPrivilege(true)) {
            if (manager.isVip()) {
                val allow = listOf(VipState.VIP.label.lowercase(), "all").contains(manager.getBenefit(id)?.assetDetail?.asset(AssetType.Subscribe)?.role?.lowercase())
                if (allow) {
                    manager.getQuotaOrNull(resourceType, AssetType.Subscribe, id)
                } else {
                    0
                }
            } else {
                0
            }
        } else {
            manager.getQuotaOrNull(resourceType, AssetType.Subscribe, id)
        }

        // A quota of -1 leaves this benefit out of the minimum, while null or negative quotas
        // count as 0; for example, free 3 and vip 2 with count 2 give (3+2)/2 = 2 by integer
        // division.
        if (freeLimit != -1 && vipLimit != -1) {
            min?.let { Math.min(it, (Math.max(freeLimit ?: 0, 0) + Math.max(vipLimit ?: 0, 0)) / benefits.count) }
                ?: ((Math.max(freeLimit ?: 0, 0) + Math.max(vipLimit ?: 0, 0)) / benefits.count)
        } else {
            min
        }
    }?.let {
        // If no benefit gave a count, the result is just the reused count.
        reusedCount + it
    } ?: reusedCount
}
