package com.bytedance.dreamina.generateimpl.verify

import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.account.IAccountService
import com.bytedance.dreamina.businessapi.BusinessApi
import com.bytedance.dreamina.businessapi.model.QueryFeatureCredit
import com.lemon.lv.clipmonetize.wrapper.BenefitResource
import kotlin.math.ceil

/**
 * The check before a generation: the user must be signed in, and hold the credits that the
 * feature's resources cost, or a free use of them.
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
        val credits = businessApi.creditsData.currentValue ?: 0L
        return if (need <= credits) VerifyState.Success else VerifyState.VerifyFail(creditsNotEnough = true)
    }

    /** How many more generations like this one the user's credits pay for. */
    fun remainingCount(tag: String): Int =
        ((businessApi.creditsData.currentValue ?: 0L) / creditsNeed(tag).coerceAtLeast(1)).toInt()
}
