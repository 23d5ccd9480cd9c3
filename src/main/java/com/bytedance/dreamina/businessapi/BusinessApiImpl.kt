/*
 * Each query reads BusinessManager again through the manager property, so nothing is cached and
 * answers change as soon as the SDK is set up or the user signs in. The two LongValueState values
 * wrap lambdas that run on every read. Usage goes out through the manager's reportUsage, and VIP
 * entry events go through VipFunctionDetailsReporter.
 */
package com.bytedance.dreamina.businessapi

import com.bytedance.dreamina.businessapi.model.BenefitStatus
import com.bytedance.dreamina.businessapi.model.FeatureCommonReportInfo
import com.bytedance.dreamina.businessapi.model.LongValueState
import com.bytedance.dreamina.businessapi.model.VipFunctionDetails
import com.bytedance.dreamina.businessapi.model.VipFunctionDetailsParams
import com.bytedance.dreamina.report.VipFunctionDetailsReporter
import com.bytedance.dreamina.settings.lynx.SubscribeConfig
import com.bytedance.dreamina.report.reportWithContext
import com.bytedance.dreamina.utils.log.BLog
import com.lemon.lv.clipmonetize.data.AssetType
import com.lemon.lv.clipmonetize.data.PayStrategy
import com.lemon.lv.clipmonetize.data.VipState
import com.lemon.lv.clipmonetize.wrapper.BenefitResource
import com.lemon.lv.clipmonetize.wrapper.BusinessManager
import com.lemon.lv.clipmonetize.wrapper.ResourceType
import com.lemon.lv.clipmonetize.wrapper.Scene

/**
 * BusinessApi over the commerce SDK's BusinessManager. Before the SDK is set up, or for a user
 * who isn't signed in, it answers as for a free user with nothing left.
 */
class BusinessApiImpl : BusinessApi {

    /**
     * Checked on every access; getInstance is called only after isInitialized is true.
     */
    private val manager: BusinessManager?
        get() = if (BusinessManager.isInitialized) BusinessManager.getInstance() else null

    /** The free generation uses that a user gets each day. */
    private val generateResource = BenefitResource(ResourceType.AI_FEATURE, "generate_img", "image_basic")

    /**
     * Null before setup or when the user is signed out; reading currentValue runs the lambda
     * again.
     */
    override val creditsData = LongValueState { manager?.takeIf { it.isLogin }?.credit }

    /**
     * The limited-free quota of the daily generate resource, converted to Long.
     */
    private val freeCount = LongValueState { manager?.takeIf { it.isLogin }?.getQuota(generateResource, AssetType.LimitFree)?.toLong() }

    override fun isAvailable(): Boolean = manager?.isLogin == true

    /**
     * Credit mode is fixed on here, whatever the SDK's state.
     */
    override fun isCreditMode(): Boolean = true

    override fun isVip(tag: String): Boolean = manager?.takeIf { it.isLogin }?.isVip() == true

    /**
     * Only VIP and SVIP map to their labels; any other state, or a signed-out user, gives an empty
     * string.
     */
    override fun getMemberIdentify(tag: String): String =
        when (manager?.takeIf { it.isLogin }?.vipState) {
            VipState.VIP -> VipState.VIP.label
            VipState.SVIP -> VipState.SVIP.label
            else -> ""
        }

    /**
     * Falls back to GENERAL before setup or when signed out, so isAnyVIP is false then.
     */
    override fun benefitStatus(tag: String, resource: BenefitResource): BenefitStatus =
        BenefitStatus(manager?.takeIf { it.isLogin }?.getResourceVipState(resource) ?: VipState.GENERAL)

    override fun freeCount(): LongValueState = freeCount

    /**
     * Unknown values count as 0. For example, 0 free uses and 5 credits give true, and both null
     * give false.
     */
    override fun hasRemainingUses(): Boolean = (freeCount.current() ?: 0L) > 0L || (creditsData.currentValue ?: 0L) > 0L

    /**
     * A signed-out user is never reported as run out, because isAvailable is false.
     */
    override fun isUsesRunOut(featureType: Int): Boolean = isAvailable() && !hasRemainingUses()

    /**
     * Reads the strategy without the sign-in check that the quota methods make.
     */
    override fun getPayStrategy(tag: String, resource: BenefitResource): PayStrategy? = manager?.getPayStrategy(resource)

    override fun queryRemainingTimes(tag: String, resource: BenefitResource): Long =
        manager?.takeIf { it.isLogin }?.getQuota(resource, AssetType.LimitFree)?.toLong() ?: 0L

    override fun getBenefitCount(tag: String, resource: BenefitResource): Long =
        manager?.takeIf { it.isLogin }?.getLimitCredits(resource) ?: 0L

    override fun isBenefitEnabled(tag: String): Boolean = isVip(tag)

    override fun hasShown(tag: String): Boolean = isVip(tag)

    override fun onFeatureUsed(tag: String, resources: List<BenefitResource>, scene: Scene) {
        // Before the SDK is set up nothing is reported and nothing is logged.
        val manager = manager ?: return
        manager.reportUsage(resources, scene, true, { BLog.info(tag, "onFeatureUsed: reported") }, { BLog.error(tag, "onFeatureUsed: failed") })
    }

    /**
     * Each field joins one property per resource in list order. For example, two resources give
     * two comma-separated ids and featureCount 2, and the status comes from benefitStatus for each
     * resource.
     */
    override fun getFeatureReportInfo(resources: List<BenefitResource>): FeatureCommonReportInfo =
        FeatureCommonReportInfo(
            featureType = resources.joinToString(",") { it.type.label },
            featureId = resources.joinToString(",") { it.resourceId },
            featureName = resources.joinToString(",") { it.benefitType },
            featureSource = "",
            featureStatus = resources.joinToString(",") { benefitStatus("getFeatureReportInfo", it).vipState.label },
            featureScene = "",
            featureTag = "",
            featureCount = resources.size,
        )

    override suspend fun fetchVipFunctionDetails(features: List<BenefitResource>): VipFunctionDetails {
        // The ids are appended to the subscribe schema as resource_ids, so ids a and b give
        // "...&resource_ids=a,b".
        val ids = features.joinToString(",") { it.resourceId }
        return VipFunctionDetails(SubscribeConfig().subscribePersonCenter.schema + "&resource_ids=$ids")
    }

    override fun reportVipFunction(params: VipFunctionDetailsParams) {
        val resource = params.metaResource
        // The strategy is looked up once and drives the count unit, the trial flag (set when
        // limitedPayStrategy exists) and the subscribe flag.
        val strategy = getPayStrategy("reportVipFunction", resource)
        VipFunctionDetailsReporter(
            action = params.action,
            enterSource = params.enterFrom,
            eventPage = params.fromPage,
            rightBlockType = params.componentName ?: "",
            rightCountType = strategy?.unit ?: "",
            rightId = resource.resourceId,
            rightIsAigc = (resource.type == ResourceType.AI_FEATURE).toString(),
            rightIsTrial = (strategy?.limitedPayStrategy != null).toString(),
            rightMainType = resource.type.label,
            rightOneoffMixType = "",
            rightSubscribeType = (strategy?.subscribePayStrategy != null).toString(),
            rightTrialLimitLeft = queryRemainingTimes("reportVipFunction", resource).toString(),
            rightTrialMode = "",
            rightTrialType = "",
            rightType = resource.benefitType,
            userRemainingCredits = creditsData.currentValue ?: 0L,
            userSubscribeType = manager?.vipState?.label ?: VipState.GENERAL.label,
        ).reportWithContext()
    }
}
