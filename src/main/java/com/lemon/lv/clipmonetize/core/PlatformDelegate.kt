package com.lemon.lv.clipmonetize.core

import com.lemon.lv.clipmonetize.platform.AppContext
import com.lemon.lv.clipmonetize.platform.HttpResponse
import com.lemon.lv.clipmonetize.platform.IHttpClient
import com.lemon.lv.clipmonetize.platform.Platform
import com.lemon.lv.clipmonetize.platform.PlatformService
import com.lemon.lv.clipmonetize.wrapper.FeatureConfig
import com.lemon.lv.clipmonetize.wrapper.BenefitResource
import com.lemon.lv.clipmonetize.wrapper.PaywallInfo
import com.lemon.lv.clipmonetize.wrapper.ResourcePayConfig
import com.lemon.lv.clipmonetize.platform.IAuthenticationInterceptor
import com.lemon.lv.clipmonetize.platform.ILoading
import com.lemon.lv.clipmonetize.platform.StringRes
import com.lemon.lv.clipmonetize.platform.VerifyResult
import com.lemon.lv.clipmonetize.wrapper.BusinessManager
import kotlinx.coroutines.CompletableDeferred

/**
 * What the commerce code asks of the host: the app server, the user's store, identity and
 * events, over the platform given to BusinessManager.init, plus the handlers given there.
 */
class PlatformDelegate private constructor(
    val featureConfig: FeatureConfig,
    private val payWallCallback: (PaywallInfo, ResourcePayConfig) -> Unit,
    private val benefitFilter: (BenefitResource) -> Boolean,
    private val authenticationInterceptors: List<IAuthenticationInterceptor>,
) : IHttpClient {

    private val platform get() = PlatformService.getInstance()

    override suspend fun post(url: String, body: String): HttpResponse = platform.httpClient.post(url, body)

    fun getString(key: String, default: String): String = platform.kv.getString(key, default)
    fun putString(key: String, value: String) = platform.kv.putString(key, value)
    fun getLong(key: String, default: Long): Long = platform.kv.getLong(key, default)
    fun putLong(key: String, value: Long) = platform.kv.putLong(key, value)

    val appContext: AppContext get() = platform.appContext
    fun getUserId(): Long = platform.userId()
    fun isLogin(): Boolean = platform.isLogin()
    fun isNetworkAvailable(): Boolean = platform.isNetworkAvailable()

    fun reportEvent(eventName: String, params: Map<String, Any?>) = platform.reportEvent(eventName, params)
    fun onEvent(name: String, params: Map<String, Any?>) = reportEvent(name, params)
    fun track(name: String, params: Map<String, Any?>) = reportEvent(name, params)

    fun showToast(res: StringRes) = platform.showToast(platform.getString(res))

    /** The loading UI of a check that brings none: always ready, nothing shown. */
    fun defaultLoading(): ILoading = object : ILoading {
        override fun onVerifyResult(result: VerifyResult) {}
    }

    /**
     * Asks the host to sign in; after a sign-in the user's data is loaded again under the event
     * "authentication_login", which the check waits for, and then [result] is completed.
     */
    fun login(entryPoint: String, extra: Map<String, Any>?, result: CompletableDeferred<Boolean>) {
        platform.login(entryPoint) { success ->
            if (success) BusinessManager.getInstance().loadData(true, "authentication_login")
            result.complete(success)
        }
    }

    /** The subscription tiers as the server names them, from the lowest. */
    val standardVipLevel: String get() = platform.standardVipLevel
    val advancedVipLevel: String get() = platform.advancedVipLevel
    val premiumVipLevel: String get() = platform.premiumVipLevel

    /** The host's display settings of the commerce pages. */
    fun getConfig(): Platform = platform

    /** Android is a mobile platform. */
    fun isMobile(): Boolean = true
    fun needConsumeByProductId(): Boolean = platform.needConsumeByProductId()
    fun getFunctionList(): List<String> = platform.functionList()
    fun getBenefitFunctionList(): List<String> = platform.benefitFunctionList()

    /** Identity fields that every commerce request carries. */
    val baseParams: Map<String, Any>
        get() = mapOf("aid" to appContext.appId, "device_id" to appContext.deviceId, "region" to appContext.region)

    fun getUserInfoParams(scene: String): Map<String, Any> = baseParams + mapOf("scene" to scene)

    fun authenticationInterceptors(): List<IAuthenticationInterceptor> = authenticationInterceptors
    fun defaultPaywallHandler(): (PaywallInfo, ResourcePayConfig) -> Unit = payWallCallback
    fun paywallCheck(): (BenefitResource) -> Boolean = benefitFilter

    companion object {
        private var instance: PlatformDelegate? = null

        fun init(
            featureConfig: FeatureConfig,
            payWallCallback: (PaywallInfo, ResourcePayConfig) -> Unit,
            benefitFilter: (BenefitResource) -> Boolean,
            authenticationInterceptors: List<IAuthenticationInterceptor>,
        ) {
            instance = PlatformDelegate(featureConfig, payWallCallback, benefitFilter, authenticationInterceptors)
        }

        fun getInstance(): PlatformDelegate =
            instance ?: throw IllegalStateException("PlatformDelegate not initialized")
    }
}
