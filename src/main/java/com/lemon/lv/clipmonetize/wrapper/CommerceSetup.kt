package com.lemon.lv.clipmonetize.wrapper

import android.app.Activity
import android.app.Application
import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.account.IAccountService
import com.bytedance.dreamina.account.cc.account.AccountFacade
import com.bytedance.dreamina.ui.utils.AppActivityRecorder
import com.bytedance.dreamina.utils.context.ContextExtHelper
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.utils.RouterUtils
import com.lemon.clipmonetize.biz.payment.api.IPaymentService
import com.lemon.clipmonetize.infra.spi.ServiceManager
import com.lemon.generated.spi.factory.ServiceManagerFacade
import com.lemon.lv.clipmonetize.platform.AppContext
import com.lemon.lv.clipmonetize.platform.Platform
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The app's join of the commerce code: a platform over the app's API host setting, its account
 * and its activities; the commerce services' registration and the store channel; and the paywall,
 * which opens the credits paywall page with the credits that the check asked for; the commerce data
 * of the signed-in user, loaded as the login state changes.
 */
object CommerceSetup {

    fun init(application: Application) {
        val ext = ContextExtHelper.get()
        val appContext = AppContext(
            ext.buildInfo().getAppId().toIntOrNull() ?: 0,
            ext.appContext().getDeviceId(),
            ext.appContext().getCountryCode(),
            true,
        )
        val platform = object : Platform(application, ext.network().host().getUrl(), appContext) {
            /** The API host setting, as it stands at each request. */
            override val baseUrl: String
                get() = ext.network().host().getUrl()

            private val account: IAccountService
                get() = Broker.get().with(IAccountService::class.java).get() as IAccountService

            override fun userId(): Long = account.getUserId()

            /** Opens the app's login screen over the activity in front. */
            override fun login(entryPoint: String, onResult: (Boolean) -> Unit) {
                val activity = topActivity ?: return onResult(false)
                account.checkLogin(activity, entryPoint, entryPoint) { onResult(true) }
            }

            override var topActivity: Activity?
                get() = AppActivityRecorder.getTopActivity()
                set(_) {}
        }
        ServiceManagerFacade().registerServices()
        // The store channel, for purchases from any commerce page.
        ServiceManager.getService(IPaymentService::class)?.initialize()
        BusinessManager.init(
            BusinessModelConfig.Builder()
                .setPlatform(platform)
                .setPayWallCallback { info, config ->
                    RouterUtils.openLynxPage(
                        "vicut_lynx_commerce_comp_popup",
                        mapOf(
                            "comp_credits_info" to mapOf("credit_amount" to info.creditInfo.cost.toInt()),
                            "enter_from" to config.entryPoint,
                        ),
                    )
                }
                .build()
        )
        // The user's credits and subscription and the resources' prices, from the first signed-in state
        // (at start, or at the sign-in) on, at each sign-in or sign-out.
        val business = BusinessManager.getInstance()
        AccountFacade.loginStatus.dropWhile { !it }.onEach { business.loadData(it, LOGIN_STATUS) }.launchIn(business)
    }

    /** The loads that follow the app's login state finish under this name. */
    const val LOGIN_STATUS = "login_status"
}
