/*
 * Answers the app's account questions by delegating to AccountFacade, and turns a required sign-in
 * into opening LoginActivity and waiting on AccountFacade.loginStatus. checkLogin waits in a
 * GlobalScope job on the main thread and runs onLogin when the flag turns true. checkLoginState
 * suspends its own caller in the same way. Both waits go through cancelWhenLoginClosed, which
 * watches activity destruction across the whole process, ends the wait when the caller or an
 * unsigned login screen goes away, and then removes its listener.
 */
package com.bytedance.dreamina.account.cc.account

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.bytedance.dreamina.account.IAccountService
import com.bytedance.dreamina.account.cc.account.LoginInfoMemory.toPlatformType
import com.bytedance.dreamina.account.cc.account.view.LoginActivity
import com.bytedance.dreamina.accountTag
import com.bytedance.dreamina.cc.entity.PlatFormEntity
import com.bytedance.dreamina.cc.entity.Platform
import com.bytedance.dreamina.cc.showMessage
import com.bytedance.dreamina.utils.log.BLog
import com.lemon.dreamina.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The signed-in account for the rest of the app, registered with the Broker by AccountFacade.init.
 */
internal class AccountServiceImpl : IAccountService {
    private val tag = accountTag("AccountServiceImpl")

    override val userName: String get() = AccountFacade.getUserName(true)

    override val avatarUrl: String get() = AccountFacade.getAvatarUrl(true)

    override fun isLogin(): Boolean = AccountFacade.isLogin()

    override fun getUserId(): Long = AccountFacade.getUserId()

    /**
     * user_id is written as a string, so 42 goes out as "42"; the other fields come from the
     * passport SDK through AccountFacade.
     */
    override fun getUserInfo(): JSONObject = JSONObject()
        .put("is_login", isLogin())
        .put("user_id", getUserId().toString())
        .put("sec_user_id", AccountFacade.getSecUid())
        .put("screen_name", userName)
        .put("avatar_url", avatarUrl)

    override fun checkLogin(activity: Activity, enterForm: String, enterFromMerge: String, onLogin: () -> Unit) {
        // Already signed in: onLogin runs synchronously on the caller's thread and no screen
        // opens.
        if (isLogin()) {
            onLogin()
            return
        }
        BLog.info(tag, "checkLogin: login from $enterForm/$enterFromMerge")
        activity.startActivity(Intent(activity, LoginActivity::class.java))
        // On Dispatchers.Main, onLogin runs on the UI thread; first { it } resumes at the first
        // true value, including one the flag already holds.
        val job = GlobalScope.launch(Dispatchers.Main) {
            AccountFacade.loginStatus.first { it }
            onLogin()
        }
        cancelWhenLoginClosed(activity, job)
    }

    private fun cancelWhenLoginClosed(activity: Context, job: Job) {
        val app = activity.applicationContext as Application
        val callbacks = object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(a: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(a: Activity) {}
            override fun onActivityResumed(a: Activity) {}
            override fun onActivityPaused(a: Activity) {}
            override fun onActivityStopped(a: Activity) {}
            override fun onActivitySaveInstanceState(a: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(a: Activity) {
                // Cancels when the caller itself is destroyed, or when a LoginActivity finishes
                // for good (not for a configuration change) while still signed out. A
                // LoginActivity that closes after a sign-in leaves the job to resume. If the
                // context is not an Activity, the first test never matches, so only the login
                // screen can end the wait.
                if (a === activity || (a is LoginActivity && !a.isChangingConfigurations && !isLogin())) job.cancel()
            }
        }
        app.registerActivityLifecycleCallbacks(callbacks)
        // The process-wide listener is removed however the job ends: by sign-in, by cancellation
        // or by failure.
        job.invokeOnCompletion { app.unregisterActivityLifecycleCallbacks(callbacks) }
    }

    /** Signed out, the login screen is opened and the answer waits for a sign-in there, or for the screen to close. */
    override suspend fun checkLoginState(context: Context?, enterFrom: String?): Pair<Boolean, JSONObject> {
        if (!isLogin() && context != null) {
            context.startActivity(Intent(context, LoginActivity::class.java).apply {
                // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
                // context such as the Application.
                if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
            // coroutineScope returns only after the launched wait ends. Cancelling that child
            // through cancelWhenLoginClosed does not cancel this scope, so the method still
            // returns normally and reports the sign-in state as it stands.
            coroutineScope { cancelWhenLoginClosed(context, launch(Dispatchers.Main) { AccountFacade.loginStatus.first { it } }) }
        }
        // When already signed in, or when the context is null, no screen opens and the current
        // state returns at once; a null context while signed out gives false with is_login false.
        return isLogin() to getUserInfo()
    }

    /** The platform that this account signed in with on this device is bound; the others are not. */
    override fun getPlatformEntity(platform: String): PlatFormEntity? {
        // A name that matches no Platform, or matches only ALL, gives null.
        val entity = Platform.values().firstOrNull { it.platformName == platform && it != Platform.ALL } ?: return null
        // Bound needs both a live sign-in and a remembered login whose platform type matches, so a
        // LoginInfoMemory entry left after a sign-out is not reported as bound.
        val bound = isLogin() && LoginInfoMemory.loginInfo?.platformType == platform.toPlatformType()
        return PlatFormEntity(
            platform = entity,
            displayName = platform,
            isBound = bound,
            nickName = if (bound) userName else "",
            avatar = if (bound) avatarUrl else ""
        )
    }

    /** After a sign-in with another platform, the user is asked to add an e-mail address. */
    override fun showThirdEmailGuide(platformName: String) {
        if (platformName == Platform.EMAIL.platformName) return
        BLog.info(tag, "showThirdEmailGuide: $platformName")
        showMessage(R.string.account_third_email_guide)
    }
}
