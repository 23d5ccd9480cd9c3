/*
 * Keeps the app's view of the passport SDK's signed-in account. init configures the SDK with the
 * app's API host, event logging and error logging, adds the TTP interceptor to Retrofit, and
 * registers the account, service and BdTuring implementations with the Broker. The getters read
 * BDAccountManager on each call, so they show the SDK's state at the time of the call. loginStatus
 * is a separate flag that changes only in init and in notifyLoginStatusChanged. Run init before
 * collecting loginStatus or looking up the Broker entries, since both are set there.
 */
package com.bytedance.dreamina.account.cc.account

import android.app.Application
import android.content.Context
import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.account.IAccountOperation
import com.bytedance.dreamina.account.IAccountService
import com.bytedance.dreamina.account.cc.account.privacy.AccountCacheManager
import com.bytedance.dreamina.accountTag
import com.bytedance.dreamina.cc.account.IBdTuringService
import com.bytedance.dreamina.applog.spi.AppLogApi
import com.bytedance.dreamina.utils.base.ModuleCommon
import com.bytedance.dreamina.utils.context.ContextExtHelper
import com.bytedance.dreamina.utils.log.BLog
import com.bytedance.sdk.account.api.call.UserApiResponse
import com.bytedance.sdk.account.api.callback.GetAccountInfoCallback
import com.bytedance.sdk.account.impl.BDAccountCoreApiImpl
import com.bytedance.sdk.account.impl.BDAccountManager
import com.bytedance.sdk.account.region.TTPInterceptor
import com.bytedance.ttnet.utils.RetrofitUtils
import com.ss.android.TTAccountConfig
import com.ss.android.account.TTAccountInit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The signed-in account as the app sees it, read from the passport SDK.
 */
object AccountFacade {
    private val TAG = accountTag("AccountFacade")

    /**
     * Starts false and is set only from init and notifyLoginStatusChanged, so collectors do not
     * see a sign-in the SDK records until one of those runs.
     */
    private val loginState = MutableStateFlow(false)

    /** true while someone is signed in; changes when notifyLoginStatusChanged is called */
    val loginStatus: StateFlow<Boolean> get() = loginState

    /**
     * Looked up again on each access from ModuleCommon's application; no instance is cached in
     * this object.
     */
    private val account get() = BDAccountManager.getInstance(ModuleCommon.getApplication())

    /**
     * Starts the passport SDK against the app's host and registers the account services.
     */
    fun init(application: Application) {
        TTAccountInit.init(object : TTAccountConfig {
            override fun getApplicationContext(): Context = application

            override fun host(): String = ContextExtHelper.get().network().host().getUrl()

            // The AppLogApi is fetched from the Broker for each event; when the lookup gives
            // anything other than an AppLogApi, the event is dropped without an error.
            override fun getMonitor() = TTAccountConfig.IMonitor { event, params ->
                (Broker.get().with(AppLogApi::class.java).get() as? AppLogApi)?.onEventV3(event, params)
            }

            override fun getExceptionReporter() = TTAccountConfig.IExceptionReporter { name, throwable, message, info, _ ->
                BLog.error(TAG, "$name: $message $info", throwable)
            }

            /** Logins that cannot be routed still go to the app's host. */
            override fun enforceLoginAssurance(): Boolean = false
        })
        RetrofitUtils.addInterceptor(TTPInterceptor())
        // BaseLoginActivity and BirthdayStep cast the IAccountOperation entry back to
        // ThirdAccount, so this registration has to stay a ThirdAccount.
        Broker.get().register(IAccountOperation::class.java, ThirdAccount())
        Broker.get().register(IAccountService::class.java, AccountServiceImpl())
        Broker.get().register(IBdTuringService::class.java, BdTuringServiceImp().apply { init(true) })
        // Seeds the flag from the SDK after it is configured, so a session already stored on the
        // device reads as signed in before any notifyLoginStatusChanged.
        loginState.value = isLogin()
        AccountCacheManager.init()
    }

    fun isLogin(): Boolean = account.isLogin

    fun getUserId(): Long = account.userId

    fun getSecUid(): String = account.secUserId

    fun getUserName(fromCache: Boolean): String = account.screenName

    fun getAvatarUrl(fromCache: Boolean): String = account.avatarUrl

    /** Asks the passport server for the profile; the SDK keeps what comes back. */
    fun refreshUserInfo() {
        // The call returns at once and its outcome only reaches the log, so callers get no signal
        // of when the getters begin to show the new profile.
        BDAccountCoreApiImpl.getInstance().getAccountInfo("", null, object : GetAccountInfoCallback() {
            override fun onSuccess(response: UserApiResponse) {
                BLog.info(TAG, "refreshUserInfo: ${response.l?.screenName}")
            }

            override fun onError(response: UserApiResponse?, error: Int) {
                // The response may be null here, which is why errorMsg is read through a safe call
                // and only the error code is certain.
                BLog.error(TAG, "refreshUserInfo failed: $error ${response?.errorMsg}")
            }
        })
    }

    fun notifyLoginStatusChanged(isLogin: Boolean) {
        BLog.info(TAG, "login status: $isLogin")
        // StateFlow ignores a value equal to the current one, so two calls with true wake
        // collectors once; a waiting checkLogin resumes a single time.
        loginState.value = isLogin
    }
}
