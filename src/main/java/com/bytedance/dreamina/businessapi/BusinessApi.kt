package com.bytedance.dreamina.businessapi

import com.bytedance.dreamina.businessapi.model.BenefitStatus
import com.bytedance.dreamina.businessapi.model.FeatureCommonReportInfo
import com.bytedance.dreamina.businessapi.model.LongValueState
import com.bytedance.dreamina.businessapi.model.VipFunctionDetails
import com.bytedance.dreamina.businessapi.model.VipFunctionDetailsParams
import com.lemon.lv.clipmonetize.data.PayStrategy
import com.lemon.lv.clipmonetize.wrapper.BenefitResource
import com.lemon.lv.clipmonetize.wrapper.Scene

/**
 * The commerce service that the generation features ask for credits, free uses, VIP state and
 * pay strategies. Got through the Broker; the tag names the caller for the logs.
 */
interface BusinessApi {
    /** The user's credit balance. */
    val creditsData: LongValueState

    /** Whether the commerce service can answer for a signed-in user. */
    fun isAvailable(): Boolean

    /** Credits are shown and spent; otherwise uses are counted. */
    fun isCreditMode(): Boolean

    fun isVip(tag: String): Boolean

    /** "vip", "svip", or empty for a free member. */
    fun getMemberIdentify(tag: String): String

    fun benefitStatus(tag: String, resource: BenefitResource): BenefitStatus

    /** The free uses left today. */
    fun freeCount(): LongValueState

    fun hasRemainingUses(): Boolean

    fun isUsesRunOut(featureType: Int): Boolean

    fun getPayStrategy(tag: String, resource: BenefitResource): PayStrategy?

    fun queryRemainingTimes(tag: String, resource: BenefitResource): Long

    fun getBenefitCount(tag: String, resource: BenefitResource): Long

    fun isBenefitEnabled(tag: String): Boolean

    fun hasShown(tag: String): Boolean

    fun onFeatureUsed(tag: String, resources: List<BenefitResource>, scene: Scene)

    fun getFeatureReportInfo(resources: List<BenefitResource>): FeatureCommonReportInfo

    suspend fun fetchVipFunctionDetails(features: List<BenefitResource>): VipFunctionDetails

    fun reportVipFunction(params: VipFunctionDetailsParams)
}
