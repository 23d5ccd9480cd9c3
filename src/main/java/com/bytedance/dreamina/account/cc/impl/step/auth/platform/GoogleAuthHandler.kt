/*
 * Runs a Google sign-in through the AuthorizeFramework service and reports the outcome as a single
 * AuthStep.AuthResult. onRequest first gets the service instance. If that is null or its f()
 * returns false, it shows a message and fails at once. Otherwise it starts the flow with c() and
 * keeps the returned CallbackHandler. The host's onActivityResult reaches that handler through
 * onAuthCallback. The handler answers through i() or m(), and each calls the callback once.
 */
package com.bytedance.dreamina.account.cc.impl.step.auth.platform

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.bytedance.dreamina.accountTag
import com.bytedance.dreamina.account.cc.impl.step.auth.AuthStep
import com.bytedance.dreamina.account.cc.impl.step.auth.IThirdPartyAuthHandler
import com.bytedance.dreamina.cc.entity.LoginResultStatus
import com.bytedance.dreamina.cc.entity.Platform
import com.bytedance.dreamina.cc.showMessage
import com.bytedance.dreamina.utils.log.BLog
import com.bytedance.sdk.account.platform.api.IGoogleService
import com.bytedance.sdk.account.platform.base.AuthorizeCallback
import com.bytedance.sdk.account.platform.base.AuthorizeErrorResponse
import com.bytedance.sdk.account.platform.base.AuthorizeFramework
import com.lemon.dreamina.R

class GoogleAuthHandler(activity: Activity) : IThirdPartyAuthHandler(activity) {

    private var callbackHandler: IGoogleService.CallbackHandler? = null

    companion object {
        private val tag = accountTag("GoogleAuthHandler")
    }

    override fun onRequest(callback: (AuthStep.AuthResult) -> Unit) {
        BLog.error(tag, "onRequest() @$this with: callback = $callback")

        val g = AuthorizeFramework.a(IGoogleService::class.java)
        // On this early exit c() is never called, so callbackHandler stays null and later
        // onAuthCallback calls do nothing. The user sees the unavailable message, and the caller
        // gets FAIL with errorCode "108".
        if (g == null || !g.f()) {
            BLog.error(tag, "GooglePlayServiceNotAvailable")
            showMessage(R.string.dreamina_app_google_signin_unavailable)
            callback(
                AuthStep.AuthResult(
                    status = LoginResultStatus.FAIL,
                    errorCode = "108",
                    loginMethod = "native",
                    errorMsg = "google service not available",
                    platform = Platform.GOOGLE.platformName,
                    ttopVersion = "2571",
                )
            )
            return
        }

        // The returned handler must be stored before the activity result arrives, because
        // onAuthCallback depends on it.
        this.callbackHandler = g.c(
            activity, 0,
            object : AuthorizeCallback {
                override fun i(bundle: Bundle?) {
                    BLog.error(tag, "onSuccess() @$this with: bundle keys = ${bundle?.keySet()}")
                    // A null bundle is reported as FAIL with errorCode "201".
                    if (bundle == null) {
                        callback(
                            AuthStep.AuthResult(
                                status = LoginResultStatus.FAIL,
                                errorCode = "201",
                                loginMethod = "net",
                                errorMsg = "request google token bundle null",
                                platform = Platform.GOOGLE.platformName,
                                ttopVersion = "2571"
                            )
                        )
                        return
                    }

                    // The server auth code becomes accessAuth, not accessToken. Expiry is read
                    // from "expire_in", spelled differently from the Facebook handler's
                    // "expires_in", and falls back to 0L when absent.
                    val idToken = bundle.getString("idToken", "")
                    val serverAuthCode = bundle.getString("server_auth_code", "")
                    val expiredIn = bundle.getLong("expire_in")
                    val id = bundle.getString("id", "")

                    // No authType is set here, while the Facebook success path sets
                    // AuthType.ACCESS_TOKEN.
                    callback(
                        AuthStep.AuthResult(
                            status = LoginResultStatus.SUCCESS,
                            accessAuth = serverAuthCode ?: "",
                            loginMethod = "net",
                            expiresIn = expiredIn,
                            idToken = idToken ?: "",
                            openId = id ?: "",
                            platform = Platform.GOOGLE.platformName,
                            ttopVersion = "2571",
                        )
                    )
                }

                override fun m(msg: AuthorizeErrorResponse?) {
                    BLog.error(tag, "onError() @$this with: msg = $msg")
                    // Either flag makes it CANCEL. For example, b false with c "12501" gives
                    // CANCEL with errorCode "12501", and any other c gives FAIL with that code. A
                    // null msg gives FAIL with errorCode "202".
                    val cancel = (msg?.b == true) || "12501" == msg?.c
                    // Unlike the other results in this file, the error result sets no ttopVersion.
                    callback(
                        AuthStep.AuthResult(
                            status = if (cancel) LoginResultStatus.CANCEL else LoginResultStatus.FAIL,
                            errorCode = msg?.c ?: "202",
                            loginMethod = "net",
                            errorMsg = msg?.d,
                            platformErrorDetail = msg?.a,
                            platform = Platform.GOOGLE.platformName,
                            errorDomain = msg?.e,
                        )
                    )
                }
            })
    }

    override fun onAuthCallback(requestCode: Int, resultCode: Int, data: Intent?) {
        BLog.error(
            tag, "onAuthCallback() @$this" +
                    " with: requestCode = $requestCode, resultCode = $resultCode, data = $data"
        )
        callbackHandler?.onActivityResult(requestCode, resultCode, data)
    }
}
