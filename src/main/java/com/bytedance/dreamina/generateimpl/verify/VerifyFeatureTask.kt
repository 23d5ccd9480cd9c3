package com.bytedance.dreamina.generateimpl.verify

import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.account.IAccountService
import com.bytedance.dreamina.businessapi.BusinessApi
import com.bytedance.dreamina.businessapi.model.QueryFeatureCredit
import com.lemon.lv.clipmonetize.core.PlatformDelegate
import com.lemon.lv.clipmonetize.wrapper.BenefitResource
import com.lemon.lv.clipmonetize.wrapper.BusinessManager
import com.lemon.lv.clipmonetize.wrapper.ResourcePayConfig
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.math.ceil

/**
 * The check before a generation: the user must be signed in, and hold the credits that the
 * feature's resources cost, or a free use of them; a priced generation is checked by the commerce
 * service, whose paywall opens on a short balance.
 */
abstract class VerifyFeatureTask {

    var callback: VerifyControlCallback? = null

    /** The paid resources the generation uses, each with its amount. */
    abstract fun commerceInfoList(): List<QueryFeatureCredit>

    /** The feature's kind, as the commerce service counts uses. */
    open fun getFeatureType(): Int = 0

    private val businessApi: BusinessApi
        get() = Broker.get().with(BusinessApi::class.java).get() as BusinessApi

    /** What one resource costs in credits: its unit price times its amount, at least the minimum charge. */
    fun creditsOf(resource: BenefitResource): Int {
        val pricing = businessApi.getPayStrategy("creditsOf", resource)?.pointsPayStrategy?.pricingInfo ?: return 0
        val count = maxOf(ceil(resource.amount.toDouble()).toInt(), pricing.minChargeCount)
        return count * pricing.creditUnitPrice
    }

    /** The credits the generation costs; resources with free uses left cost nothing. */
    fun creditsNeed(tag: String): Int = commerceInfoList().sumOf {
        if (businessApi.queryRemainingTimes(tag, it.feature) > 0) 0 else creditsOf(it.feature)
    }

    /** The free uses left of the generation's first resource. */
    fun usageInfo(): Long =
        commerceInfoList().firstOrNull()?.let { businessApi.queryRemainingTimes("usageInfo", it.feature) } ?: 0L

    suspend fun verify(): VerifyState {
        val account = Broker.get().with(IAccountService::class.java).get() as? IAccountService
        if (account?.isLogin() != true) return VerifyState.LoginFail
        val need = creditsNeed("verify")
        if (need > 0 && BusinessManager.isInitialized) return checkCredits()
        val credits = businessApi.creditsData.currentValue ?: 0L
        return if (need <= credits) VerifyState.Success else VerifyState.VerifyFail(creditsNotEnough = true)
    }

    /**
     * The commerce service's check of the priced resources, each at the credits it costs: the
     * server passes it, or answers with the paywall, which then opens over the page.
     */
    private suspend fun checkCredits(): VerifyState = suspendCancellableCoroutine { cont ->
        fun end(state: VerifyState) { if (cont.isActive) cont.resume(state) }
        val resources = commerceInfoList().map { it.feature }
            .filter { businessApi.queryRemainingTimes("checkCredits", it) <= 0 }
            .map { it.copy(amount = creditsOf(it).toFloat()) }
        val config = ResourcePayConfig.Builder(resources, "generate")
            .setOnResult { end(VerifyState.Success) }
            .setOnPaywall { info, payConfig ->
                PlatformDelegate.getInstance().defaultPaywallHandler()(info, payConfig)
                end(VerifyState.VerifyFail(creditsNotEnough = true))
            }
            .setOnFailed { end(VerifyState.VerifyFail(error = it)) }
            .setOnDismiss { end(VerifyState.LoginFail) }
            .build()
        BusinessManager.getInstance().handlePayConfig(config)
    }

    /** How many more generations like this one the user's credits pay for. */
    fun remainingCount(tag: String): Int =
        ((businessApi.creditsData.currentValue ?: 0L) / creditsNeed(tag).coerceAtLeast(1)).toInt()
}
