/*
 * Runs a Facebook sign-in through the AuthorizeFramework service and turns its outcome into a
 * single AuthStep.AuthResult. onRequest asks for the "public_profile" and "email" permissions and
 * keeps the CallbackHandler it gets back. The hosting activity later sends its onActivityResult
 * data to onAuthCallback, which forwards it to that handler. The service then answers through i()
 * with a Bundle or m() with an error, and each path calls the supplied callback once.
 */
package com.bytedance.dreamina.account.cc.impl.step.auth.platform

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.bytedance.dreamina.account.cc.impl.step.auth.AuthStep
import com.bytedance.dreamina.account.cc.impl.step.auth.IThirdPartyAuthHandler
import com.bytedance.dreamina.cc.entity.AuthType
import com.bytedance.dreamina.cc.entity.LoginResultStatus
import com.bytedance.dreamina.cc.entity.Platform
import com.bytedance.dreamina.utils.log.BLog
import com.bytedance.sdk.account.platform.api.IFacebookService
import com.bytedance.sdk.account.platform.base.AuthorizeCallback
import com.bytedance.sdk.account.platform.base.AuthorizeErrorResponse
import com.bytedance.sdk.account.platform.base.AuthorizeFramework

class FacebookAuthHandler(activity: Activity) : IThirdPartyAuthHandler(activity) {

    /**
     * Stays null until onRequest runs, so an onAuthCallback call before that is ignored.
     */
    private var callbackHandler: IFacebookService.CallbackHandler? = null

    companion object {
    }

    override fun onRequest(callback: (AuthStep.AuthResult) -> Unit) {
        BLog.error("FacebookAuthHandler", "onRequest() @$this" +
                " with: callback = $callback")

        callbackHandler = AuthorizeFramework.a(IFacebookService::class.java).e(
            activity,
            listOf("public_profile", "email"),
            object : AuthorizeCallback {

                // A null bundle is reported as FAIL with errorCode "201" and no token. Otherwise
                // the token fields are read and a SUCCESS is reported.
                override fun i(bundle: Bundle?) {
                    BLog.error("FacebookAuthHandler", "onSuccess() @$this" +
                            " with: bundle keys = ${bundle?.keySet()}")
                    if (bundle == null) {
                        BLog.error("FacebookAuthHandler", "request facebook token bundle null")
                        callback(
                            AuthStep.AuthResult(
                                status = LoginResultStatus.FAIL,
                                errorCode = "201",
                                loginMethod = "net",
                                errorMsg = "request facebook token bundle null",
                                platform = Platform.FACEBOOK.platformName,
                                ttopVersion = "2571"
                            )
                        )
                        return
                    }

                    // A missing key gives "" for the string fields and 0L for expires_in, so
                    // SUCCESS can carry empty values.
                    val accessToken = bundle.getString("access_token", "")
                    val expiresIn = bundle.getLong("expires_in")
                    val openId = bundle.getString("user_id", "")

                    callback(
                        AuthStep.AuthResult(
                            status = LoginResultStatus.SUCCESS,
                            accessToken = accessToken,
                            loginMethod = "net",
                            expiresIn = expiresIn,
                            openId = openId ?: "",
                            platform = Platform.FACEBOOK.platformName,
                            ttopVersion = "2658",
                            authType = AuthType.ACCESS_TOKEN
                        )
                    )
                }

                override fun m(msg: AuthorizeErrorResponse?) {
                    BLog.error("FacebookAuthHandler", "onError() @$this" +
                            " with: msg = $msg")
                    // Either flag makes it CANCEL. For example, b false with c "106" gives CANCEL
                    // with errorCode "106", and c "190" gives FAIL with errorCode "190". A null
                    // msg gives FAIL with errorCode "202" and null details.
                    val cancel = (msg?.b == true) || msg?.c == "106"
                    callback(
                        AuthStep.AuthResult(
                            status = if (cancel) LoginResultStatus.CANCEL else LoginResultStatus.FAIL,
                            errorCode = msg?.c ?: "202",
                            loginMethod = "net",
                            errorMsg = msg?.d,
                            platformErrorDetail = msg?.a,
                            platform = Platform.FACEBOOK.platformName,
                            errorDomain = msg?.e,
                            ttopVersion = "2658",
                        )
                    )
                }
            })
    }

    override fun onAuthCallback(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackHandler?.onActivityResult(requestCode, resultCode, data)
    }
}
