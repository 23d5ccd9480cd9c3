/*
 * Tests the third-party sign-in screen opened by NeoAccountAuthActivity.start. start keeps the
 * caller's callback and launches the screen from the host. The test builds the screen from that
 * intent, and the screen reports its outcome back through the kept callback. The signIn helper
 * runs this sequence and idles the main looper so posted work finishes before assertions.
 * LoginInfoMemory is read afterwards to check which platform type and open id were kept.
 */
package com.bytedance.dreamina.account.cc.impl.step.auth

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import com.bytedance.dreamina.account.cc.account.LoginInfoMemory
import com.bytedance.dreamina.cc.entity.LoginResultStatus
import com.bytedance.sdk.account.platform.api.IFacebookService
import com.bytedance.sdk.account.platform.base.AuthorizeCallback
import com.bytedance.sdk.account.platform.base.AuthorizeErrorResponse
import com.bytedance.sdk.account.platform.base.AuthorizeFramework
import com.lemon.dreamina.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class NeoAccountAuthActivityTest {

    /** Starts the sign-in as the app does and runs the screen it opens; returns the result. */
    private fun signIn(platform: String): Pair<AuthStep.AuthResult?, NeoAccountAuthActivity> {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Set only by the callback; stays null if the screen never reports.
        var result: AuthStep.AuthResult? = null
        NeoAccountAuthActivity.start(host, platform) { result = it }
        // Idling lets start post its launch before nextStartedActivity is read.
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(NeoAccountAuthActivity::class.java, intent).setup().get()
        // A second idle lets the screen's start-up work, including an immediate failure, reach the
        // callback.
        shadowOf(Looper.getMainLooper()).idle()
        return result to activity
    }

    @Test
    fun unavailableGoogleFailsWith108AndTellsTheUser() {
        val (result, activity) = signIn("google")
        // With no Google service available the result is FAIL with code 108, a toast with the
        // unavailable string, and platform type 3 recorded.
        assertEquals(LoginResultStatus.FAIL, result!!.status)
        assertEquals("108", result.errorCode)
        assertEquals(
            RuntimeEnvironment.getApplication().getString(R.string.dreamina_app_google_signin_unavailable),
            ShadowToast.getTextOfLatestToast()
        )
        assertEquals(3, LoginInfoMemory.loginInfo!!.platformType)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun facebookTokenIsHandedBackAndRemembered() {
        // The fake service's e returns a handler that the screen forwards activity results to. On
        // RESULT_OK it answers with a token built by joining the requested permissions with "+",
        // so the token shows what the screen asked for.
        AuthorizeFramework.register(IFacebookService::class.java, object : IFacebookService {
            override fun e(activity: Activity, permissions: List<String>, callback: AuthorizeCallback): IFacebookService.CallbackHandler {
                return IFacebookService.CallbackHandler { _, resultCode, _ ->
                    if (resultCode == Activity.RESULT_OK) {
                        callback.i(Bundle().apply {
                            putString("access_token", "token-" + permissions.joinToString("+"))
                            putString("user_id", "fb-42")
                        })
                    } else {
                        // Any other result code reports a cancellation error with code 106
                        // instead.
                        callback.m(AuthorizeErrorResponse(true, "106", "cancelled"))
                    }
                }
            }
        })
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        var result: AuthStep.AuthResult? = null
        NeoAccountAuthActivity.start(host, "facebook") { result = it }
        shadowOf(Looper.getMainLooper()).idle()
        val controller = Robolectric.buildActivity(NeoAccountAuthActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        // Delivers request code 64206 with RESULT_OK to the screen, which passes it on to the
        // handler above; the callback runs synchronously here, with no idle needed.
        shadowOf(controller.get()).callOnActivityResult(64206, Activity.RESULT_OK, Intent())
        assertEquals(LoginResultStatus.SUCCESS, result!!.status)
        // "token-public_profile+email" shows the screen requested public_profile, then email, in
        // that order.
        assertEquals("token-public_profile+email", result!!.accessToken)
        // The bundle's user_id is kept as the open id, and the platform type for this path is 4.
        assertEquals("fb-42", LoginInfoMemory.loginInfo!!.openId)
        assertEquals(4, LoginInfoMemory.loginInfo!!.platformType)
    }

    @Test
    fun unknownPlatformFailsAtOnce() {
        // A platform name the screen does not know fails at once with 999999, keeps the name in
        // the result, and finishes the screen.
        val (result, activity) = signIn("myspace")
        assertEquals(LoginResultStatus.FAIL, result!!.status)
        assertEquals("999999", result.errorCode)
        assertEquals("myspace", result.platform)
        assertTrue(activity.isFinishing)
    }
}
