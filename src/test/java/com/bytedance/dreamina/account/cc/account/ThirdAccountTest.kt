/*
 * Drives the account operations reached through the broker against the passport test server:
 * logout, the login check on a signed-out page, cancelling an account deletion, the first-login
 * profile update and the routing of the email login activity result. Slow calls run on GlobalScope
 * coroutines and the test polls their outcome with waitFor. Work posted to the main thread runs
 * when the main looper is idled.
 */
package com.bytedance.dreamina.account.cc.account

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.account.IAccountOperation
import com.bytedance.dreamina.account.IAccountService
import com.bytedance.dreamina.account.cc.account.view.LoginActivity
import com.bytedance.dreamina.cc.entity.LogOutResult
import com.bytedance.dreamina.stubserver.PassportRoutes
import com.bytedance.sdk.account.PassportTestServer
import com.bytedance.sdk.account.PassportTestServer.waitFor
import com.bytedance.sdk.account.impl.BDAccountManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import com.lemon.dreamina.R

@RunWith(RobolectricTestRunner::class)
class ThirdAccountTest {
    /**
     * Both getters look the instance up again on every read instead of holding one.
     */
    private val account get() = BDAccountManager.getInstance(RuntimeEnvironment.getApplication())
    private val operation get() = Broker.get().with(IAccountOperation::class.java).get() as IAccountOperation
    @Before
    fun setUp() = PassportTestServer.start()

    /**
     * Runs logout on the IO dispatcher and polls until the coroutine has stored a result, so the
     * non-null assertion on return holds once waitFor ends.
     */
    private fun logout(): LogOutResult {
        var result: LogOutResult? = null
        GlobalScope.launch(Dispatchers.IO) { result = operation.logout() }
        waitFor { result != null }
        return result!!
    }

    @Test
    fun logoutEndsTheSessionHereOnTheServerAndInTheApp() {
        val uid = PassportTestServer.signIn("dan")
        AccountFacade.notifyLoginStatusChanged(true)
        // Captured before logout so the server's session table can be checked for this key
        // afterwards.
        val session = account.sessionKey
        val result = logout()
        assertTrue(result.isSuccess())
        assertEquals("$uid", result.uid)
        assertEquals("user_logout", result.trigger)
        assertFalse(account.isLogin)
        assertNull(PassportRoutes.sessions[session])

        // signed out, a page that needs the account opens the login screen and waits for a sign-in
        val page = Robolectric.buildActivity(Activity::class.java).setup().get()
        var ran = false
        (Broker.get().with(IAccountService::class.java).get() as IAccountService).checkLogin(page, "test", "test") { ran = true }
        // Runs the work checkLogin posted to the main thread. The block must not run, since no one
        // signs in.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(AccountFacade.loginStatus.value)
        assertFalse(ran)
        assertEquals(LoginActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }

    @Test
    fun checkLoginStateAnswersAfterTheSignInOnTheLoginScreen() {
        account.onLogout()
        AccountFacade.notifyLoginStatusChanged(false)
        val page = Robolectric.buildActivity(Activity::class.java).setup().get()
        var signedIn: Boolean? = null
        // checkLoginState suspends until a sign-in. signedIn therefore stays null after idling and
        // is only set once the status change below is notified.
        GlobalScope.launch(Dispatchers.Main) {
            signedIn = (Broker.get().with(IAccountService::class.java).get() as IAccountService).checkLoginState(page, "test").first
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(signedIn)
        PassportTestServer.signIn("gus")
        AccountFacade.notifyLoginStatusChanged(true)
        waitFor { signedIn != null }
        assertEquals(true, signedIn)
    }

    @Test
    fun logoutWithAnExpiredSessionFails() {
        PassportTestServer.signIn("dan")
        // Dropping every server session makes the server reject the logout with code 1, and the
        // app keeps its signed-in state.
        PassportRoutes.sessions.clear()
        val result = logout()
        assertFalse(result.isSuccess())
        assertEquals(1, result.errorCode)
        assertEquals("session expired", result.failInfo)
        assertTrue(account.isLogin)
    }

    @Test
    fun cancelDeleteAccountWithdrawsTheDeletionOnlyForItsToken() {
        val uid = PassportTestServer.signIn("fay")
        // requestClose files a deletion for the user and returns its token. A wrong token fails
        // with 1002 and leaves the deletion in place; the right one clears closeToken.
        val token = PassportRoutes.requestClose(uid)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var failed: Int? = null
        operation.cancelDeleteAccount(activity, "not-the-token", {}, { failed = it })
        waitFor { failed != null }
        assertEquals(1002, failed)
        var done = false
        operation.cancelDeleteAccount(activity, token, { done = true }, {})
        waitFor { done }
        assertNull(PassportRoutes.users.getValue(uid).closeToken)
    }

    @Test
    fun firstLoginProfileReachesTheServerAndTheAccount() {
        val uid = PassportTestServer.signIn("user7")
        var updated: Boolean? = null
        GlobalScope.launch(Dispatchers.IO) {
            ThirdAccount().updateAfterRegister("2000-01-02", "Eve", "google") { updated = it }
        }
        // Waits for the callback, the signed-in status and the guide toast together; all three
        // must hold before the server record and the user name are read.
        waitFor { updated != null && AccountFacade.loginStatus.value && ShadowToast.getTextOfLatestToast() != null }
        val user = PassportRoutes.users.getValue(uid)
        assertEquals("2000-01-02", user.birthday)
        assertEquals("Eve", user.name)
        assertEquals("Eve", AccountFacade.getUserName(true))
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.account_third_email_guide), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun emailLoginResultGoesToItsCallback() {
        val seen = mutableListOf<String>()
        // Sends a result for request code 10003. The four lambdas are, in order, the birthday,
        // cancel, failure and success callbacks, each recorded by name.
        fun result(code: Int, data: Intent?) = operation.onActivityResult(10003, code, data,
            { seen += "birthday" }, { seen += "cancel" }, { seen += "fail:$it" }, { seen += "ok:$it" })
        result(Activity.RESULT_OK, Intent().putExtra("is_login_suc", true))
        result(Activity.RESULT_OK, Intent().putExtra("login_fail_reason", "login_fail_birthday"))
        result(Activity.RESULT_OK, Intent().putExtra("login_fail_reason", "other"))
        result(Activity.RESULT_OK, null)
        result(Activity.RESULT_CANCELED, null)
        // Traced case by case: is_login_suc gives ok:email, the birthday reason gives birthday,
        // any other reason gives fail:email, and null data or RESULT_CANCELED record nothing.
        assertEquals(listOf("ok:email", "birthday", "fail:email"), seen)
    }
}
