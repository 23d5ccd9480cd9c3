/*
 * Helpers for resolution options. They report how many free uses a VIP-only resolution has left,
 * queried from the BusinessApi service obtained through Broker, and give a short display label for
 * known image and video resolution codes.
 */
package com.bytedance.dreamina.generateimpl.util

import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.agreement.DAImageResolutionType
import com.bytedance.dreamina.agreement.DAVideoResolutionType
import com.bytedance.dreamina.businessapi.BusinessApi
import com.bytedance.dreamina.generateapi.model.GenerateResolutionEntity
import com.bytedance.dreamina.utils.log.BLog
import com.lemon.lv.clipmonetize.wrapper.BenefitResource
import com.lemon.lv.clipmonetize.wrapper.ResourceType

object GenerateResolutionUtils {

    fun GenerateResolutionEntity.getFreeTimes(): Long {
        // Non-VIP resolutions report 0 without any query; VIP-only ones ask the business service
        // for the remaining count of their benefit type and log it.
        return if (onlyForVip) {
            queryBenefitTimes(benefitType).apply {
                BLog.info("GenerateResolutionUtils", "getFreeTimes: $this")
            }
        } else {
            0L
        }
    }

    fun queryBenefitTimes(benefitType: String?): Long {
        // A null benefit type has nothing to count, so 0 is returned before any resource is built.
        if (benefitType == null) return 0L
        // The resource id is fixed for every query made here; only benefitType varies between
        // calls.
        val benefit = BenefitResource(
            ResourceType.AI_FEATURE,
            "generate_img",
            benefitType,
            1f
        )
        return (Broker.get().with(BusinessApi::class.java).get() as BusinessApi)
            .queryRemainingTimes("GenerateResolutionUtils", benefit)
    }

    fun GenerateResolutionEntity.getResolutionLabel(): String? {
        // A code that matches none of the image or video values gives null; if an image code and a
        // video code shared a value, the earlier image branch would win.
        return when (resolution) {
            DAImageResolutionType.ImageResolutionType_1k.value -> "1k"
            DAImageResolutionType.ImageResolutionType_2k.value -> "2k"
            DAImageResolutionType.ImageResolutionType_4k.value -> "4k"
            DAVideoResolutionType.VideoResolutionType_720p.value -> "720p"
            DAVideoResolutionType.VideoResolutionType_1080p.value -> "1080p"
            else -> null
        }
    }
}
