/*
 * onRequest starts the authorization and keeps the handler it returns. The host activity must pass
 * its activity results to onAuthCallback, which forwards them to that handler, so onRequest has to
 * run first. The SDK then answers through one of the two anonymous callback methods, which builds
 * the AuthResult. Every result is tagged with the TikTok platform name and loginMethod "net".
 * Failures carry either the SDK's error fields or the fixed codes 201 and 202.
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
import com.bytedance.sdk.account.platform.api.ITikTokService
import com.bytedance.sdk.account.platform.base.AuthorizeCallback
import com.bytedance.sdk.account.platform.base.AuthorizeErrorResponse
import com.bytedance.sdk.account.platform.base.AuthorizeFramework

/**
 * TikTok sign-in through AuthorizeFramework, asking for "user.info.basic". Like the Facebook
 * handler, success carries an access token, and each SDK callback produces exactly one AuthResult.
 */
class TikTokAuthHandler(activity: Activity) : IThirdPartyAuthHandler(activity) {

    /**
     * Null until onRequest runs, and while null onAuthCallback forwards nothing; each new
     * onRequest replaces it.
     */
    private var callbackHandler: ITikTokService.CallbackHandler? = null

    override fun onRequest(callback: (AuthStep.AuthResult) -> Unit) {
        BLog.error("TikTokAuthHandler", "onRequest() @$this with: callback = $callback")

        callbackHandler = AuthorizeFramework.a(ITikTokService::class.java).authorize(
            activity,
            listOf("user.info.basic"),
            object : AuthorizeCallback {

                override fun i(bundle: Bundle?) {
                    // With no bundle, nothing can be read, so a FAIL result with code 201 goes out
                    // and the method stops.
                    if (bundle == null) {
                        callback(
                            AuthStep.AuthResult(
                                status = LoginResultStatus.FAIL,
                                errorCode = "201",
                                loginMethod = "net",
                                errorMsg = "request tiktok token bundle null",
                                platform = Platform.TIKTOK.platformName,
                            )
                        )
                        return
                    }
                    // Missing access_token or open_id read as empty strings, and a missing
                    // expires_in reads as 0, since Bundle.getLong defaults to 0.
                    callback(
                        AuthStep.AuthResult(
                            status = LoginResultStatus.SUCCESS,
                            accessToken = bundle.getString("access_token", ""),
                            loginMethod = "net",
                            expiresIn = bundle.getLong("expires_in"),
                            openId = bundle.getString("open_id", ""),
                            platform = Platform.TIKTOK.platformName,
                            authType = AuthType.ACCESS_TOKEN
                        )
                    )
                }

                override fun m(msg: AuthorizeErrorResponse?) {
                    BLog.error("TikTokAuthHandler", "onError() @$this with: msg = $msg")
                    // Status is CANCEL only when msg.b is true. A null msg gives FAIL with code
                    // "202" and no message, domain or detail.
                    callback(
                        AuthStep.AuthResult(
                            status = if (msg?.b == true) LoginResultStatus.CANCEL else LoginResultStatus.FAIL,
                            errorCode = msg?.c ?: "202",
                            loginMethod = "net",
                            errorMsg = msg?.d,
                            platformErrorDetail = msg?.a,
                            platform = Platform.TIKTOK.platformName,
                            errorDomain = msg?.e,
                        )
                    )
                }
            })
    }

    /**
     * Only forwards the result; whether a given request code belongs to the TikTok SDK is decided
     * inside the stored handler.
     */
    override fun onAuthCallback(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackHandler?.onActivityResult(requestCode, resultCode, data)
    }
}
