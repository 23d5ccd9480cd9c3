/*
 * Runs one third-party sign-in as a short-lived screen and hands its result back to whoever called
 * start(). start() stores the caller's callback in a static field and launches the activity with
 * the platform name as an extra. onCreate() then picks a platform handler and lets it run the
 * sign-in. Results the platform sends back through onActivityResult are passed on to that handler.
 * Every result, from the handler or from an unsupported platform, goes through response().
 * response() records it in LoginInfoMemory, calls the stored callback once, clears it and finishes
 * the screen.
 */
package com.bytedance.dreamina.account.cc.impl.step.auth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.bytedance.dreamina.account.cc.account.LoginInfoMemory
import com.bytedance.dreamina.account.cc.impl.step.auth.platform.FacebookAuthHandler
import com.bytedance.dreamina.account.cc.impl.step.auth.platform.GoogleAuthHandler
import com.bytedance.dreamina.account.cc.impl.step.auth.platform.TikTokAuthHandler
import com.bytedance.dreamina.cc.entity.LoginResultStatus
import com.bytedance.dreamina.cc.entity.Platform
import com.bytedance.dreamina.ui.activity.DreaminaActivity
import com.bytedance.dreamina.utils.log.BLog
import com.lemon.dreamina.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NeoAccountAuthActivity : DreaminaActivity() {

    /**
     * Assigned only in request() when a handler exists for the platform. onActivityResult reads it
     * without a null check.
     */
    private lateinit var authHandler: IThirdPartyAuthHandler

    companion object {
        // Held statically until response() delivers the result, then cleared
        private var callback: ((AuthStep.AuthResult) -> Unit)? = null
        private fun setCallback(callback: ((AuthStep.AuthResult) -> Unit)?) {
            this.callback = callback
        }

        /**
         * The callback is stored before the launch is scheduled, because response() reads only
         * this static field. A second start() before a result arrives replaces the stored
         * callback, so only the latest caller hears back.
         */
        fun start(context: Context, loginMethod: String, callback: ((AuthStep.AuthResult) -> Unit)) {
            setCallback(callback)
            // A new scope on the Main dispatcher posts the startActivity call, so start() returns
            // before the screen is launched, from whatever thread it was called on.
            CoroutineScope(Dispatchers.Main).launch {
                context.startActivity(
                    Intent(context, NeoAccountAuthActivity::class.java).putExtra(
                        "platform", loginMethod
                    )
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.af)
        // The lambda given to the handler does not call the caller's callback directly. It routes
        // every handler result through response(), so each one is recorded before it is delivered.
        request { resp ->
            response(resp)
        }
    }

    private fun createAuthHandler(platform: String?): IThirdPartyAuthHandler? {
        BLog.error(
            "NeoAccountAuthActivity", "createAuthHandler() @" + this +
                    " with: platform = " + platform
        )
        // Matches the raw extra against each Platform.platformName. A missing extra (null) or any
        // other string falls to the else branch and yields no handler.
        val handler = when (platform) {
            Platform.FACEBOOK.platformName -> {
                FacebookAuthHandler(this)
            }

            Platform.GOOGLE.platformName -> {
                GoogleAuthHandler(this)
            }

            Platform.TIKTOK.platformName -> {
                TikTokAuthHandler(this)
            }

            else -> {
                BLog.error("NeoAccountAuthActivity", "Unsupported platform: $platform")
                null
            }
        }

        return handler
    }

    private fun request(callback: (AuthStep.AuthResult) -> Unit) {
        BLog.error("NeoAccountAuthActivity", "request() callback = $callback")
        val authPlatform = intent.getStringExtra("platform")

        // With no handler, the caller gets a FAIL result with errorCode "999999" at once. A
        // missing extra is reported as platform "unknown".
        authHandler = createAuthHandler(authPlatform) ?: run {
            val resp = AuthStep.AuthResult(
                status = LoginResultStatus.FAIL,
                errorCode = "999999",
                loginMethod = "native",
                errorMsg = "AuthorizeFramework.getService result null",
                platform = authPlatform ?: "unknown"
            )
            response(resp)
            // Returning here skips onRequest, because authHandler was never assigned on this
            // path.
            return
        }

        authHandler.onRequest(callback)
    }

    private fun response(resp: AuthStep.AuthResult) {
        BLog.error("NeoAccountAuthActivity", "response() resp = $resp")
        // The result is recorded in LoginInfoMemory before the callback runs. A null errorMsg,
        // errorDomain or platformErrorDetail becomes an empty string, and loginMethod also fills
        // result_channel.
        LoginInfoMemory.updateFromAuthResult(
            com.bytedance.dreamina.cc.entity.AuthResult(
                logId = resp.logId,
                grantedPermission = resp.grantedPermission,
                success = resp.status == LoginResultStatus.SUCCESS,
                errorCode = resp.errorCode,
                accessAuth = resp.accessAuth,
                type = resp.authType,
                expiresIn = resp.expiresIn,
                loginMethod = resp.loginMethod,
                codeVerifier = resp.codeVerifier,
                errorDomain = resp.errorDomain ?: "",
                openId = resp.openId,
                errorMsg = resp.errorMsg ?: "",
                result_channel = resp.loginMethod,
                unionId = resp.unionId,
                accessToken = resp.accessToken,
                redirectUrl = resp.redirectUrl,
                platform = resp.platform,
                platformErrorDetail = resp.platformErrorDetail ?: "",
                platformId = resp.platformId,
                ttopVersion = resp.ttopVersion,
                idToken = resp.idToken
            )
        )
        callback?.invoke(resp)
        // Clearing the field means a later response() with no new start() invokes nothing.
        callback = null
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        BLog.error(
            "NeoAccountAuthActivity", "onActivityResult() " +
                    "requestCode = $requestCode, resultCode = $resultCode, data = $data")
        // The activity does no processing here. The handler's stored CallbackHandler interprets
        // the result.
        authHandler.onAuthCallback(requestCode, resultCode, data)
    }
}
