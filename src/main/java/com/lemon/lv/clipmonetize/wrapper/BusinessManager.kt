/*
 * Acts as a single process-wide entry point for monetization state, created once through init and
 * then fetched with getInstance. Account, credit, benefit and VIP queries go to the user view
 * model, while pay-strategy lookup, withholding and usage reporting go to the strategy view model.
 * Quota queries combine asset details from the user view model with extra template counts from the
 * optional templateBenefitSource. Background loads run in its own IO-based coroutine scope, and
 * listener registration is forwarded to whichever view model owns that kind of event.
 */
package com.lemon.lv.clipmonetize.wrapper

import com.lemon.lv.clipmonetize.core.PlatformDelegate
import com.lemon.lv.clipmonetize.core.ServerInterceptor
import com.lemon.lv.clipmonetize.data.AssetType
import com.lemon.lv.clipmonetize.data.BatchCheckResult
import com.lemon.lv.clipmonetize.data.BatchReportUsageResult
import com.lemon.lv.clipmonetize.data.Benefit
import com.lemon.lv.clipmonetize.data.CheckWitholdBeanV3
import com.lemon.lv.clipmonetize.data.CreditDetailAmount
import com.lemon.lv.clipmonetize.data.FeatureMetadataList
import com.lemon.lv.clipmonetize.data.PayStrategy
import com.lemon.lv.clipmonetize.data.ReceiveCredits
import com.lemon.lv.clipmonetize.data.UserBenefitData
import com.lemon.lv.clipmonetize.data.UserDetailInfo
import com.lemon.lv.clipmonetize.data.UserLiteInfo
import com.lemon.lv.clipmonetize.data.VipState
import com.lemon.lv.clipmonetize.exception.defaultExceptionHandler
import com.lemon.lv.clipmonetize.platform.IRouter
import com.lemon.lv.clipmonetize.platform.PlatformService
import com.lemon.lv.clipmonetize.platform.utils.BLog
import com.lemon.lv.clipmonetize.strategy.IPayStrategyUpdateListenerManager
import com.lemon.lv.clipmonetize.strategy.PayStrategyUpdateListener
import com.lemon.lv.clipmonetize.strategy.StrategyViewModel
import com.lemon.lv.clipmonetize.template.ITemplateBenefitSource
import com.lemon.lv.clipmonetize.user.BenefitsChangedListenerManager
import com.lemon.lv.clipmonetize.user.CreditsChangeListenerManager
import com.lemon.lv.clipmonetize.user.DefaultTemplateBenefitsChangedListenerManager
import com.lemon.lv.clipmonetize.user.EntrancesConfigsChangeListener
import com.lemon.lv.clipmonetize.user.EntrancesConfigsChangeListenerManager
import com.lemon.lv.clipmonetize.user.OnBenefitsChangedListener
import com.lemon.lv.clipmonetize.user.OnCreditsChangedListener
import com.lemon.lv.clipmonetize.user.OnUserLiteInfoGetListener
import com.lemon.lv.clipmonetize.user.TemplateBenefitsChangedListenerManager
import com.lemon.lv.clipmonetize.user.UserLiteInfoGetListenerManager
import com.lemon.lv.clipmonetize.user.UserViewModel
import com.lemon.lv.clipmonetize.user.VipStateChangeListener
import com.lemon.lv.clipmonetize.user.VipStateChangeListenerManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * Both view models are public properties, so helper actions such as UpdateUserDetailInfoAction
 * reach userViewModel through the manager directly.
 */
class BusinessManager(val strategyViewModel: StrategyViewModel, val userViewModel: UserViewModel) :
    IRouter,
    VipStateChangeListenerManager,
    CreditsChangeListenerManager,
    BenefitsChangedListenerManager,
    UserLiteInfoGetListenerManager,
    EntrancesConfigsChangeListenerManager,
    TemplateBenefitsChangedListenerManager,
    IPayStrategyUpdateListenerManager,
    CoroutineScope {

    companion object {
        /**
         * Holds the one shared manager; it stays null until init runs.
         */
        private var instance: BusinessManager? = null

        val isInitialized: Boolean
            get() = instance != null

        /**
         * Throws IllegalStateException if called before init, so callers that may run earlier
         * should check isInitialized first.
         */
        fun getInstance(): BusinessManager {
            return instance ?: throw IllegalStateException("BusinessManager not initialized")
        }

        /**
         * Only the first call does any work; later calls return at once and ignore their config,
         * even if it differs.
         */
        fun init(config: BusinessModelConfig) {
            if (instance == null) {
                val strategyManager =
                    StrategyViewModel()
                val userViewModel = UserViewModel()
                // The instance is stored before platform setup runs, so if PlatformService.get or
                // PlatformDelegate.init throws, isInitialized is already true and a retried init
                // does nothing.
                instance = BusinessManager(strategyManager, userViewModel)
                PlatformService.get(config.platform)
                PlatformDelegate.init(
                    config.featureConfig,
                    config.payWallCallback,
                    config.benefitFilter,
                    config.authenticationInterceptors
                )
                // The user view model is initialized only after PlatformDelegate has its
                // interceptors and callbacks.
                userViewModel.initialize()

                BLog.verbose(
                    "CommerceSDK",
                    "sdk init: throwException: ${config.featureConfig.throwException}"
                )
            }
        }
    }

    /**
     * Receives the template benefit change events forwarded by onTemplateBenefitsChanged.
     */
    private val templateBenefitsChangedListenerManager = DefaultTemplateBenefitsChangedListenerManager()

    /**
     * Null by default; while it is null, getQuota adds no extra count for template resources.
     */
    internal var templateBenefitSource: ITemplateBenefitSource? = null

    override fun onTemplateBenefitsChanged(templateId: String) {
        templateBenefitsChangedListenerManager.notifyTemplateBenefitsChanged(templateId)
    }

    /**
     * Built anew on each read from Dispatchers.IO and the default handler; it holds no Job, so
     * coroutines launched here have no shared parent that could cancel them together.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + defaultExceptionHandler()

    val credit: Long
        get() = userViewModel.getCredit()

    fun getUserVipState(): VipState {
        return userViewModel.getUserVipState()
    }

    val creditDetailAmount: CreditDetailAmount
        get() = userViewModel.getCreditDetailAmount()

    /**
     * Subscribed without privilege gives VIP, privilege gives SVIP whether or not subscribed, and
     * anything else gives GENERAL.
     */
    val vipState: VipState
        get() = if (this.isVip()) VipState.VIP else if (this.hasPrivilege()) VipState.SVIP else VipState.GENERAL

    val userDetailInfo: UserDetailInfo
        get() = userViewModel.getUserDetailInfo()

    fun logout() {
        userViewModel.logout()
    }

    val isLogin: Boolean
        get() = userViewModel.isLogin()

    suspend fun receiveCredits(): ReceiveCredits {
        return userViewModel.receiveCredits()
    }

    fun launchUserLoad(enterFrom: String): Job {
        return userViewModel.launchUserLoad(enterFrom)
    }

    fun loadData(
        isLogin: Boolean,
        enterFrom: String,
    ) {
        BLog.warn(
            "CommerceSDK",
            "loadData: $isLogin $enterFrom"
        )
        // The user load and the strategy load run one after the other in one coroutine, so if the
        // user load throws, the strategy load is skipped.
        launch(coroutineContext) {
            userViewModel.loadData(
                isLogin, enterFrom
            )
            strategyViewModel.loadData(
                isLogin, enterFrom
            )
        }
    }

    /**
     * Listener add and remove calls are forwarded unchanged; pay strategy listeners go to the
     * strategy view model and all others to the user view model.
     */
    override fun addVipStateChangeListener(listener: VipStateChangeListener) {
        userViewModel.addVipStateChangeListener(listener)
    }

    override fun removeVipStateChangeListener(listener: VipStateChangeListener) {
        userViewModel.removeVipStateChangeListener(listener)
    }

    override fun addCreditsChangedListener(listener: OnCreditsChangedListener) {
        userViewModel.addCreditsChangedListener(listener)
    }

    override fun removeCreditsChangedListener(listener: OnCreditsChangedListener) {
        userViewModel.removeCreditsChangedListener(listener)
    }

    override fun addBenefitsChangedListener(listener: OnBenefitsChangedListener) {
        userViewModel.addBenefitsChangedListener(listener)
    }

    override fun removeBenefitsChangedListener(listener: OnBenefitsChangedListener) {
        userViewModel.removeBenefitsChangedListener(listener)
    }

    override fun addEntrancesConfigsChangeListener(listener: EntrancesConfigsChangeListener) {
        userViewModel.addEntrancesConfigsChangeListener(listener)
    }

    override fun removeEntrancesConfigsChangeListener(listener: EntrancesConfigsChangeListener) {
        userViewModel.removeEntrancesConfigsChangeListener(listener)
    }

    override fun addPayStrategyUpdateListener(listener: PayStrategyUpdateListener) {
        strategyViewModel.addPayStrategyUpdateListener(listener)
    }

    override fun removePayStrategyUpdateListener(listener: PayStrategyUpdateListener) {
        strategyViewModel.removePayStrategyUpdateListener(listener)
    }

    override fun addUserLiteInfoGetListener(listener: OnUserLiteInfoGetListener) {
        userViewModel.addUserLiteInfoGetListener(listener)
    }

    override fun removeUserLiteInfoGetListener(listener: OnUserLiteInfoGetListener) {
        userViewModel.removeUserLiteInfoGetListener(listener)
    }

    fun getBenefit(benefitId: Long): Benefit? {
        return userViewModel.getBenefit(benefitId)
    }

    /**
     * Returns remainTime only when a limit-free detail exists and its limitFreeType equals 2; in
     * every other case the result is 0.
     */
    fun getLimitFreeRemainTime(benefitResource: BenefitResource): Long {
        val benefitDetail = userViewModel.getAssetDetail(benefitResource, AssetType.LimitFree)
        return if (benefitDetail != null && benefitDetail.limitFreeType == 2) {
            benefitDetail.remainTime
        } else {
            0L
        }
    }

    fun getResourceVipState(benefitResource: BenefitResource): VipState {
        return getVipStateByType(
            benefitResource.type.label,
            benefitResource.resourceId,
            benefitResource.benefitType
        )
    }

    /**
     * FEATURE reads the subscription strategy and AI_FEATURE reads the points strategy; a missing
     * strategy, a missing sub-strategy or any other type yields GENERAL.
     */
    fun getVipStateByType(resType: String, resId: String, benefitType: String): VipState {
        val strategy = strategyViewModel.getPayStrategy(resType, resId, benefitType)
        return when (resType) {
            ResourceType.FEATURE.label ->
                strategy?.subscribePayStrategy?.featureLevel() ?: VipState.GENERAL
            ResourceType.AI_FEATURE.label ->
                strategy?.pointsPayStrategy?.featureLevel() ?: VipState.GENERAL
            else -> VipState.GENERAL
        }
    }

    suspend fun getUserBenefitData(types: String): UserBenefitData? {
        return userViewModel.getUserBenefitData(types)
    }

    suspend fun fetchUserDetailInfo(reason: String): UserDetailInfo? {
        return userViewModel.fetchUserDetailInfo(reason)
    }

    suspend fun fetchUserLiteInfo(reason: String): UserLiteInfo? {
        return userViewModel.fetchUserLiteInfo(reason)
    }

    /**
     * Limit credits are returned only while quotaLeft is positive, so a quotaLeft of 0 or -1 gives
     * 0.
     */
    fun getLimitCredits(benefitResource: BenefitResource, assetType: Long? = null): Long {
        val benefitDetail = userViewModel.getAssetDetail(benefitResource, AssetType.LimitFree, assetType)
        return if (benefitDetail != null && benefitDetail.quotaLeft > 0L) {
            benefitDetail.limitCredits
        } else {
            0L
        }
    }

    /**
     * Subscription alone is not enough; a user who also has privilege counts as SVIP in vipState
     * rather than VIP.
     */
    fun isVip(): Boolean {
        return isSubscribed() && !hasPrivilege()
    }

    fun isSubscribed(): Boolean {
        return userViewModel.isSubscribed()
    }

    fun hasPrivilege(checkCache: Boolean = true): Boolean {
        return userViewModel.hasPrivilege(checkCache)
    }

    fun getPayStrategy(benefitResource: BenefitResource): PayStrategy? {
        return strategyViewModel.getPayStrategy(
            benefitResource.type.label,
            benefitResource.resourceId,
            benefitResource.benefitType
        )
    }

    /**
     * Returns the remaining quota plus any template extra count, or 0 when no asset detail exists;
     * for example, quotaLeft 3 and an extra count of 2 for a template give 5.
     */
    fun getQuota(
        benefit: BenefitResource,
        asset: AssetType,
        assetType2: Long? = null
    ): Int {
        val benefitDetail =
            userViewModel.getAssetDetail(benefit, asset, assetType2) ?: return 0
        val templateBenefit = templateBenefitSource

        val templateExtraCount =
            if (benefit.type == ResourceType.TEMPLATE && templateBenefit != null) {
                templateBenefit.getExtraCount(benefit.resourceId)
            } else {
                0
            }
        // A detail limited by neither count nor time reports 0 here, even though the template
        // extra count was already computed.
        if (!benefitDetail.isLimitCount && !benefitDetail.isLimitTime) return 0
        return (benefitDetail.quotaLeft.toInt() + templateExtraCount)
    }

    /**
     * Non-template resources get getQuota's result and are never null; for templates, a missing
     * detail gives null, and the template extra count is not added.
     */
    fun getQuotaOrNull(benefit: BenefitResource, asset: AssetType, assetType2: Long?): Int? {
        if (benefit.type != ResourceType.TEMPLATE) {
            return getQuota(benefit, asset, assetType2)
        }

        val benefitDetail = userViewModel.getAssetDetail(benefit, asset, assetType2)
            ?: return null

        if (!benefitDetail.isLimitCount && !benefitDetail.isLimitTime) return 0
        return benefitDetail.quotaLeft.toInt()
    }

    /**
     * True only when the detail is limited by count or time and quotaLeft holds -1; an absent
     * detail gives false.
     */
    fun isUnlimitedQuota(resource: BenefitResource): Boolean {
        val benefitDetail = userViewModel.getAssetDetail(resource, AssetType.LimitFree)
        if (benefitDetail == null) {
            return false
        } else {
            if (!benefitDetail.isLimitCount && !benefitDetail.isLimitTime) return false

            return benefitDetail.quotaLeft == -1L
        }
    }

    /**
     * Passes only for USE with at least one resource, or for EXPORT with any resources; USE with
     * no resources, or any other scene, throws AssertionError.
     */
    fun handlePayConfig(payConfig: ResourcePayConfig) {
        val scene = payConfig.checkMode.scene
        if (scene != Scene.USE || payConfig.resources.isEmpty()) {
            if (scene != Scene.EXPORT) {
                throw AssertionError("benefits(ResourcePayConfig#Builder#params) shouldn't empty")
            }
        }

        // A new interceptor is built on each call around the two shared view models.
        ServerInterceptor(strategyViewModel, userViewModel).onIntercept(payConfig)
    }

    /**
     * Suspends the caller until the strategy query finishes on the IO context.
     */
    suspend fun queryStrategies(biz: String) {
        withContext(coroutineContext) {
            strategyViewModel.queryStrategies(biz)
        }
    }

    /**
     * When post is true, the user reload is started but not awaited, so the withhold result is
     * returned before the reload ends.
     */
    suspend fun withhold(
        bizResources: List<BenefitResource>,
        scene: Scene,
        post: Boolean
    ): BatchCheckResult {
        val result = strategyViewModel.withhold(bizResources, scene)
        if (post) {
            userViewModel.launchUserLoad("withhold")
        }

        return result
    }

    /**
     * Unlike withhold, the post refresh here is awaited through getUserBenefitData before
     * returning, and its result is discarded.
     */
    suspend fun reportUsageAfterWithhold(
        batchCheckWithholdBean3: List<CheckWitholdBeanV3>,
        resources: List<BenefitResource>,
        post: Boolean
    ): BatchReportUsageResult {
        val result = strategyViewModel.reportUsageAfterWithhold(batchCheckWithholdBean3, resources)
        if (post) {
            getUserBenefitData("report_usage")
        }

        return result
    }

    /**
     * Whether reporting succeeds or fails, the user reload is started first when post is true, and
     * only then is the caller's callback invoked.
     */
    fun reportUsage(
        resources: List<BenefitResource>,
        scene: Scene,
        post: Boolean,
        success: () -> Unit,
        onFailedCallback: () -> Unit
    ) {
        strategyViewModel.reportUsage(
            resources,
            scene,
            {
                if (post) {
                    userViewModel.launchUserLoad("report_usage")
                }
                success()
            },
            {
                if (post) {
                    userViewModel.launchUserLoad("report_usage")
                }
                onFailedCallback()
            }
        )
    }

    /**
     * Returns the strategy view model's feature metadata unchanged.
     */
    @Deprecated("")
    fun getFeatureMetadata(): FeatureMetadataList {
        return strategyViewModel.getFeatureMetadata()
    }
}
