/*
 * Signs users in to the account SDK with a third-party platform's authorization, and handles
 * logout, activity results and cancelling an account deletion. An account whose login response has
 * no birthday goes through BirthdayStep first: the login callback is parked in
 * resultCallbackHolder until updateAfterRegister reports success or endFirstLogin reports failure,
 * and each of them invokes the callback on the main thread and then clears it. The holder is also
 * cleared when the hosting activity is destroyed, so a callback tied to a dead activity is dropped
 * rather than called later. Non-email activity results go to the handler in
 * activityResultHandlerHolder, which is used once and then cleared.
 */
package com.bytedance.dreamina.account.cc.account

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.bytedance.dreamina.accountTag
import com.bytedance.dreamina.account.DreaminaLoginReport
import com.bytedance.dreamina.account.IAccountOperation
import com.bytedance.dreamina.account.cc.impl.step.BirthdayStep
import com.bytedance.dreamina.account.cc.impl.step.auth.AuthStep
import com.bytedance.dreamina.cc.entity.LogOutResult
import com.bytedance.dreamina.cc.entity.Platform
import com.bytedance.dreamina.utils.base.ModuleCommon
import com.bytedance.dreamina.utils.log.BLog
import com.bytedance.sdk.account.CommonCallBack
import com.bytedance.sdk.account.api.call.AbsApiCall
import com.bytedance.sdk.account.api.call.LogoutApiResponse
import com.bytedance.sdk.account.api.call.UserApiResponse
import com.bytedance.sdk.account.api.callback.CancelCloseAccountCallback
import com.bytedance.sdk.account.api.response.CancelCloseAccountResponse
import com.bytedance.sdk.account.impl.BDAccountAPIV3Impl
import com.bytedance.sdk.account.impl.BDAccountCoreApiImpl
import com.bytedance.sdk.account.impl.BDAccountManager
import com.bytedance.sdk.account.platform.BDAccountPlatformImpl
import com.bytedance.sdk.account.platform.api.IGoogleService
import com.bytedance.sdk.account.platform.base.ActivityResultHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class ThirdAccount : IAccountOperation {

    companion object {
        private val TAG = accountTag("ThirdAccount")

        fun getTag(): String {
            return TAG
        }
    }

    /**
     * Holds the login callback for the length of the birthday step; setValue replaces any earlier
     * callback, so only the most recent login is answered.
     */
    private var resultCallbackHolder = ObjHolder<((Boolean, String?, String?, UserApiResponse?) -> Unit)>()
    /**
     * Third-party result handler, consumed by onActivityResult for any request code other than the
     * email login.
     */
    private val activityResultHandlerHolder = ObjHolder<IGoogleService.CallbackHandler>()

    /**
     * A single nullable slot with no locking; clear and releaseObjectOnDestroy are the only ways
     * its value is dropped.
     */
    class ObjHolder<T> {
        private var value: T? = null

        fun getValue(): T? {
            return value
        }

        fun setValue(value: T) {
            this.value = value
        }

        fun clear() {
            this.value = null
        }

        // The observer is added from the main dispatcher because Lifecycle.addObserver must run on
        // the main thread. If the activity is not a LifecycleOwner, only a warning is logged and
        // the value stays until some other path clears it.
        fun releaseObjectOnDestroy(activity: Activity) {
            GlobalScope.launch(Dispatchers.Main) {
                val lifecycleOwner = activity as? LifecycleOwner
                if (lifecycleOwner != null) {
                    val lifecycle = lifecycleOwner.lifecycle
                    lifecycle.addObserver(ObjectReleaseObserver(this@ObjHolder, lifecycle))
                } else {
                    BLog.warn(getTag(), "Can not releaseHandlerOnDestroy() $value")
                }
            }
        }
    }

    /**
     * Signs in to the passport with a platform's authorization. An account without a birthday
     * gives it first (BirthdayStep); the callback is held until updateAfterRegister ends that step.
     */
    fun login(activity: Activity, auth: AuthStep.AuthResult, callback: (Boolean, String?, String?, UserApiResponse?) -> Unit) {
        BDAccountPlatformImpl(activity).authLogin(auth.platform, auth.accessAuth, auth.accessToken, auth.idToken, auth.openId, null,
            object : CommonCallBack<UserApiResponse>() {
                override fun onSuccess(response: UserApiResponse) {
                    // A missing or empty birthday in the response's data object defers the result:
                    // no login-status change is sent yet, and the callback waits for the birthday
                    // step to end.
                    if (response.result?.optJSONObject("data")?.optString("birthday").isNullOrEmpty()) {
                        startFirstLogin(activity, auth.platform, callback)
                    } else {
                        AccountFacade.notifyLoginStatusChanged(true)
                        callback(true, "0", "", response)
                    }
                }

                override fun onError(response: UserApiResponse?, error: Int) {
                    BLog.error(getTag(), "login ${auth.platform} failed: $error ${response?.errorMsg}")
                    // Failures pass the SDK error code as a string, while success passes "0" and
                    // an empty message.
                    callback(false, "$error", response?.errorMsg, response)
                }
            })
    }

    /** Opens the first-login step; [callback] is held until updateAfterRegister ends it. */
    fun startFirstLogin(activity: Activity, platform: String, callback: (Boolean, String?, String?, UserApiResponse?) -> Unit) {
        // The callback is stored before the step starts, so a step that finishes at once can still
        // reach it.
        resultCallbackHolder.setValue(callback)
        resultCallbackHolder.releaseObjectOnDestroy(activity)
        BirthdayStep.start(activity, platform)
    }

    /** Ends the first login unsigned: the new session closes and the held callback hears a failure. */
    suspend fun endFirstLogin() {
        // The session that authLogin opened is closed first; only then is the held callback told
        // that the login failed.
        logout(null)
        withContext(Dispatchers.Main) {
            resultCallbackHolder.getValue()?.invoke(false, null, null, null)
            resultCallbackHolder.clear()
        }
    }

    /**
     * Sends only non-blank fields. For example, a day with a blank name gives a one-entry body
     * holding just birthday, and if both are blank no request is made. The request result is only
     * logged, so the flow below reports success whatever the server answered.
     */
    suspend fun updateAfterRegister(
        day: String?,
        name: String?,
        platform: String,
        callbackOnMainThread: Boolean? = true,
        onUpdateResult: ((Boolean) -> Unit?)? = null
    ) {
        val body = mutableMapOf<String, String>().apply {
            if (!day.isNullOrBlank()) {
                this["birthday"] = day
            }
            if (!name.isNullOrBlank()) {
                this["name"] = name
                // The name is also handed to the SDK's account manager as soon as it is known,
                // before the request is sent.
                BDAccountManager.getInstance(ModuleCommon.getApplication()).f(name)
            }
        }
        if (body.isNotEmpty()) {
            val result =
                RequestUtil.request(
                    Constants.getUpdateUserApi(),
                    UpdateBirthdayResult.serializer(),
                    body
                )
            if (result != null) {
                BLog.error(getTag(), "update user:${result.message}")
            } else {
                BLog.error(getTag(), "update user:unknown error")
            }
        }
        // Launched rather than awaited, so the email guide and user-info refresh below do not wait
        // for the main thread.
        GlobalScope.launch(Dispatchers.Main) {
            onUpdateResult?.invoke(true)

            resultCallbackHolder.getValue()?.invoke(true, "0", "", null)
            resultCallbackHolder.clear()
        }

        // The platform name passed to updateAfterRegister chooses which email guide is shown.
        ThirdEmailGuideManager.notifyPlatformLogin(true, platform)

        AccountFacade.refreshUserInfo()
        AccountFacade.notifyLoginStatusChanged(true)
    }

    /**
     * Bridges the SDK's callback into a suspend result through suspendCoroutine; a null event is
     * reported as "user_logout".
     */
    override suspend fun logout(event: String?): LogOutResult {
        return suspendCoroutine {
            // The user id is read before the logout call so that the result still names the
            // account that was signed out.
            val userId = "${AccountFacade.getUserId()}"

            BLog.error(getTag(), "logout")
            BDAccountCoreApiImpl.getInstance()
                .logout(event ?: "user_logout", null, object : AbsApiCall<LogoutApiResponse>() {

                    override fun onResponse(response: LogoutApiResponse?) {
                        // The result is "success" only when the response exists and its c flag is
                        // set. A null response gives "fail" with code 0 and an empty message.
                        val status = if (response != null && response.c) "success" else "fail"
                        val errorCode = response?.error ?: 0
                        val errorMsg = response?.errorMsg ?: ""

                        val logoutResult = LogOutResult(
                            status,
                            event ?: "user_logout",
                            errorCode,
                            errorMsg,
                            userId,
                        )
                        BLog.error(getTag(), "logout onResponse ${logoutResult}")

                        DreaminaLoginReport.reportLogout(response)
                        // Signed out at the passport is signed out in the app.
                        if (logoutResult.isSuccess()) AccountFacade.notifyLoginStatusChanged(false)

                        it.resume(logoutResult)
                    }
                })
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        onBirthdayRequired: (() -> Unit)?,
        onCancel: (() -> Unit)?,
        onFailure: ((String) -> Unit)?,
        onSuccess: ((String) -> Unit)?
    ) {
        // 10003 is the email login request; other codes go to the third-party handler
        if (requestCode == BaseLoginActivity.REQUEST_EMAIL_LOGIN) {
            // RESULT_OK with is_login_suc set reports success for email. RESULT_OK with the
            // login_fail_birthday reason asks for the birthday, while other reasons or null data
            // fire no callback. Any other result code reports failure.
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    if (data.getBooleanExtra(
                            "is_login_suc", false
                        )
                    ) {
                        onSuccess?.invoke(Platform.EMAIL.platformName)
                    } else {
                        when (data.getStringExtra("login_fail_reason")) {
                            "login_fail_birthday" -> {
                                onBirthdayRequired?.invoke()
                            }

                            else -> {
                            }
                        }
                    }
                }
            } else {
                onFailure?.invoke(Platform.EMAIL.platformName)
            }
        } else {
            val activityResultHandler: ActivityResultHandler? =
                activityResultHandlerHolder.getValue()
            activityResultHandler?.onActivityResult(requestCode, resultCode, data)
            // Cleared after one delivery, so a later result with no new handler set is ignored.
            activityResultHandlerHolder.clear()
        }
    }

     override fun cancelDeleteAccount(
        activity: Activity,
        cancelToken: String,
        onSuccess: () -> Unit?,
        onFailed: (Int) -> Unit?
    ) {
        BLog.error(getTag(), "AccountProxy2 cancelDeleteAccount in\uff0ccancelToken $cancelToken")
        // Runs on GlobalScope's default dispatcher, so onSuccess and onFailed run on whatever
        // thread the SDK uses for its callback, not necessarily the main thread.
        GlobalScope.launch {
            BDAccountAPIV3Impl.getInstance()
                .cancelCloseAccount(cancelToken, object : CancelCloseAccountCallback() {
                    override fun onSuccess(response: CancelCloseAccountResponse) {
                        onSuccess()
                    }

                    override fun onError(response: CancelCloseAccountResponse?, i: Int) {
                        // onFailed receives the SDK's integer error code unchanged.
                        onFailed(i)
                    }
                })
        }
    }

    /**
     * Clears the holder when the activity is destroyed and then unregisters itself, so neither the
     * holder nor the observer outlives that activity's lifecycle.
     */
    private class ObjectReleaseObserver(
        private val holder: ObjHolder<*>,
        private val lifecycle: Lifecycle
    ) : DefaultLifecycleObserver {

        override fun onDestroy(owner: LifecycleOwner) {
            holder.clear()
            lifecycle.removeObserver(this)
        }
    }
}
