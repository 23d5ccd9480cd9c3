/*
 * Signs in end to end from the launcher's LoginActivity against the passport test server. The
 * Google and TikTok SDKs are replaced by services registered on AuthorizeFramework that answer at
 * once, and email sign-in is done by pasting the code the server mailed. New accounts pass
 * FirstLoginActivity's age check, while an account that already has a birthday skips it and goes
 * on to MainActivity. The last two tests sign two accounts in turn into the main page and check,
 * through the stub commerce and generate endpoints, that credits and records stay with the account
 * that made them.
 */
package com.bytedance.dreamina.account.cc.account.view

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.account.IAccountOperation
import com.bytedance.dreamina.account.cc.account.AccountFacade
import com.bytedance.dreamina.account.cc.account.email.EmailLoginActivity
import com.bytedance.dreamina.account.cc.impl.process.firstlogin.FirstLoginActivity
import com.bytedance.dreamina.cc.entity.LogOutResult
import com.bytedance.dreamina.mainimpl.MainActivity
import com.bytedance.dreamina.mainimpl.closeMainPage
import com.bytedance.dreamina.mainimpl.idle
import com.bytedance.dreamina.mainimpl.inputShows
import com.bytedance.dreamina.mainimpl.inputs
import com.bytedance.dreamina.mainimpl.mainPageFrames
import com.bytedance.dreamina.mainimpl.open
import com.bytedance.dreamina.mainimpl.tapGenerate
import com.bytedance.dreamina.mainimpl.waitFor as waitOnPage
import com.bytedance.dreamina.stubserver.CommerceEndpoints
import com.bytedance.dreamina.stubserver.GenerateEndpoints
import com.bytedance.dreamina.account.cc.impl.step.auth.NeoAccountAuthActivity
import com.bytedance.dreamina.stubserver.PassportRoutes
import com.bytedance.sdk.account.PassportTestServer
import com.bytedance.sdk.account.PassportTestServer.waitFor
import com.bytedance.sdk.account.platform.api.IGoogleService
import com.bytedance.sdk.account.platform.api.ITikTokService
import com.bytedance.sdk.account.platform.base.AuthorizeCallback
import com.bytedance.sdk.account.platform.base.AuthorizeFramework
import com.lemon.dreamina.R
import com.lemon.dreamina.StartApp
import com.lemon.lv.clipmonetize.wrapper.BenefitResource
import com.lemon.lv.clipmonetize.wrapper.BusinessManager
import com.lemon.lv.clipmonetize.wrapper.ResourceType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer

/** Sign-in from the login screen of the README start, against the passport of its API server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApp.Started::class)
class LoginSignInTest {

    /** Opens the launcher's login screen, taps the platform's button and runs its sign-in screen. */
    private fun signInWith(button: Int): LoginActivity {
        // Idling after the click lets the posted start of the auth activity happen before it is
        // taken from the shadow's queue and built; the auth screen is set up but not kept.
        val app = RuntimeEnvironment.getApplication()
        val login = Robolectric.buildActivity(LoginActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        login.findViewById<LinearLayout>(R.id.login_btn_container).getChildAt(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        Robolectric.buildActivity(NeoAccountAuthActivity::class.java, shadowOf(login).nextStartedActivity).setup()
        return login
    }

    @Test
    fun aNewGoogleAccountGivesItsBirthdayAndTheScreenClosesSignedIn() {
        // The fake Google service answers at once through callback.i with an id token, a server
        // auth code and the id g-7, and returns no handler.
        AuthorizeFramework.register(IGoogleService::class.java, object : IGoogleService {
            override fun f() = true
            override fun c(activity: Activity, flags: Int, callback: AuthorizeCallback): IGoogleService.CallbackHandler? {
                callback.i(Bundle().apply { putString("idToken", "id-token"); putString("server_auth_code", "code-1"); putString("id", "g-7") })
                return null
            }
        })
        val login = signInWith(2)
        var opened: Intent? = null
        // nextStartedActivity takes the intent off the queue, so the first one seen is kept across
        // polls.
        waitFor {
            opened = opened ?: shadowOf(login).nextStartedActivity
            opened != null
        }
        val firstLogin = Robolectric.buildActivity(FirstLoginActivity::class.java, opened).setup().get()
        // A new Google account must give its birthday on the first-login screen before
        // LoginActivity finishes.
        PassportTestServer.answerAgeCheck(firstLogin, "1999-12-31")
        waitFor { login.isFinishing }

        assertTrue(shadowOf(login).resultIntent.getBooleanExtra("is_login_suc", false))
        assertTrue(AccountFacade.loginStatus.value)
        // The server keys platform users as platform:id, here using the id the fake service
        // returned.
        val uid = PassportRoutes.platformUsers.getValue("google:g-7")
        assertEquals(uid, AccountFacade.getUserId())
        assertEquals("1999-12-31", PassportRoutes.users.getValue(uid).birthday)
    }

    /**
     * Signs a new account in from the launcher's login screen with the code mailed to [address] (pasted from the mail),
     * giving [birthday] at its first login (null: a known account, which has none); returns the login screen, closed.
     */
    private fun signInByEmail(address: String, birthday: String?): LoginActivity {
        val app = RuntimeEnvironment.getApplication()
        val login = Robolectric.buildActivity(LoginActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        // Child 3 is the Email button; its start intent is kept so the email screen's result can
        // be handed back later.
        login.findViewById<LinearLayout>(R.id.login_btn_container).getChildAt(3).performClick()
        val opened = shadowOf(login).nextStartedActivity
        val email = Robolectric.buildActivity(EmailLoginActivity::class.java, opened).setup().get()
        email.findViewById<EditText>(R.id.email_login_address).setText(address)
        email.findViewById<View>(R.id.email_login_send).performClick()
        val mailbox = address.lowercase()
        waitFor { PassportRoutes.mailbox[mailbox] != null }
        app.getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText("code", PassportRoutes.mailbox[mailbox]))
        // The code goes in through the clipboard and the field's paste menu item, the path a user
        // takes, not through setText.
        email.findViewById<EditText>(R.id.email_login_code).onTextContextMenuItem(android.R.id.paste)
        email.findViewById<View>(R.id.email_login_confirm).performClick()
        waitFor { email.isFinishing }
        // Hands the email screen's result code and intent to the login screen as the activity
        // result for the intent that opened it.
        shadowOf(login).receiveResult(opened, shadowOf(email).resultCode, shadowOf(email).resultIntent)
        // Only a new account gets the first-login screen, which the login screen starts after
        // receiving the result.
        if (birthday != null) {
            val firstLogin = Robolectric.buildActivity(FirstLoginActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
            PassportTestServer.answerAgeCheck(firstLogin, birthday)
        }
        waitFor { login.isFinishing }
        return login
    }

    @Test
    fun anEmailLoginWithTheMailedCodeAsksTheNewAccountsBirthday() {
        val login = signInByEmail("Ada@example.com", "1990-06-01")

        assertTrue(shadowOf(login).resultIntent.getBooleanExtra("is_login_suc", false))
        val uid = PassportRoutes.emailUsers.getValue("ada@example.com")
        assertEquals(uid, AccountFacade.getUserId())
        assertTrue(PassportRoutes.users.getValue(uid).birthday.isNotEmpty())
    }

    @Test
    fun anAccountWithABirthdayIsSignedInWithoutTheFirstLoginStepAndTheMainPageOpens() {
        // Sets up an existing user with a birthday and links TikTok id t-1 to it, so the sign-in
        // below finds a known account.
        val known = PassportRoutes.signUp("known").getLong("user_id")
        PassportRoutes.users.getValue(known).birthday = "1990-01-01"
        PassportRoutes.platformUsers["tiktok:t-1"] = known
        AuthorizeFramework.register(ITikTokService::class.java, object : ITikTokService {
            override fun authorize(activity: Activity, scopes: List<String>, callback: AuthorizeCallback): ITikTokService.CallbackHandler? {
                callback.i(Bundle().apply { putString("access_token", "tt-token"); putString("open_id", "t-1") })
                return null
            }
        })
        // Child 0 is TikTok, answered by the fake service registered above.
        val login = signInWith(0)
        waitFor { login.isFinishing }

        assertTrue(shadowOf(login).resultIntent.getBooleanExtra("is_login_suc", false))
        // no first-login step: the launcher's login screen goes on to the main page
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity?.component?.className)
        assertEquals(known, AccountFacade.getUserId())
        assertTrue(AccountFacade.loginStatus.value)
    }

    /**
     * Two new accounts in turn on the device, each signed in by e-mail, the first signed out before the second: each sees
     * its own 60 gift credits on the generate button and its first image (10 credits) takes them from its own.
     */
    @Test
    fun eachNewAccountSeesAndSpendsItsOwnGiftCredits() {
        val business = BusinessManager.getInstance()
        val operation = Broker.get().with(IAccountOperation::class.java).get() as IAccountOperation
        val uids = mutableListOf<Long>()
        // Each pass signs a new address in with a birthday, opens the main page, generates one
        // image, closes the page and logs out before the next address.
        for ((n, address) in listOf("cy@example.com", "di@example.com").withIndex()) {
            signInByEmail(address, "1990-06-01")
            val uid = PassportRoutes.emailUsers.getValue(address)
            uids += uid
            assertEquals(uid, AccountFacade.getUserId())

            mainPageFrames()
            val main = open()
            // Waits until the image model is loaded, the credit balance is 60, a pay strategy for
            // generate_img exists and the input shows 60.
            waitOnPage { inputs(main).currentState().genImageModel.key == "image_model" && business.credit == 60L &&
                business.getPayStrategy(BenefitResource(ResourceType.AI_FEATURE, "generate_img", "image_model")) != null &&
                inputShows(main, "60") }
            main.findViewById<EditText>(R.id.prompt_input).setText("a red fox $n")
            // The record count before the tap, so exactly one new record can be checked for.
            val records = GenerateEndpoints.records.size
            tapGenerate(main)
            // One new record and 60 - 10 = 50 credits, both on the manager and on the input.
            waitOnPage { GenerateEndpoints.records.size == records + 1 && business.credit == 50L && inputShows(main, "50") }
            // The stub's credits total 50 on each pass, so the second account's total holds none
            // of the first's.
            assertEquals(50L, CommerceEndpoints.credits.values.sum())
            closeMainPage()
            // frames as they come again: a paused one would hold the next login screen's callbacks behind its traversal
            ShadowChoreographer.setPaused(false)
            idle()

            var result: LogOutResult? = null
            GlobalScope.launch(Dispatchers.IO) { result = operation.logout() }
            // Waits for both the logout result and the signed-out status before the next pass
            // signs in.
            waitFor { result != null && !AccountFacade.loginStatus.value }
            assertTrue(result!!.isSuccess())
        }
        // Each kept its own ledger: the gift, then its image.
        for (uid in uids) {
            // Each uid's history is exactly [60, -10] with a balance of 50, so neither pass
            // charged the other account.
            assertEquals(listOf(60L, -10L), CommerceEndpoints.account(uid).history.map { it.getLong("amount") })
            assertEquals(50L, CommerceEndpoints.account(uid).credits.values.sum())
        }
    }

    /**
     * Account A files two images and signs out by the app's logout, new account B signs in: B's generate page lists none
     * of A's records, before and after B files its own; A, signed in again, lists only its own.
     */
    @Test
    fun eachAccountSeesOnlyItsOwnRecordsOnTheGeneratePage() {
        val operation = Broker.get().with(IAccountOperation::class.java).get() as IAccountOperation
        // Measures and lays out the list at 1080×1920 so its view holders exist before they are
        // read; without a layout, findViewHolderForAdapterPosition has no holders to return.
        fun prompts(main: MainActivity): List<String> {
            val list = main.findViewById<RecyclerView>(R.id.record_list)
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.prompt_tv).text.toString() }
        }
        // Waits until the image model is set and the input shows the given credit figure.
        fun openPage(credits: String): MainActivity {
            mainPageFrames()
            val main = open()
            waitOnPage { inputs(main).currentState().genImageModel.key == "image_model" && inputShows(main, credits) }
            return main
        }
        fun file(main: MainActivity, prompt: String, credits: String) {
            main.findViewById<EditText>(R.id.prompt_input).setText(prompt)
            tapGenerate(main)
            // Done once the credit figure has dropped to the expected one and the prompt is
            // listed.
            waitOnPage { inputShows(main, credits) && prompt in prompts(main) }
        }
        // The same sequence as the logout in the credit test: close the page, resume frames, idle,
        // then log out and wait to be signed out.
        fun logout() {
            closeMainPage()
            ShadowChoreographer.setPaused(false)
            idle()
            var result: LogOutResult? = null
            GlobalScope.launch(Dispatchers.IO) { result = operation.logout() }
            waitFor { result != null && !AccountFacade.loginStatus.value }
        }

        signInByEmail("ed@example.com", "1990-06-01")
        // A starts at 60 and each image costs 10: 60, 50, 40.
        val a = openPage("60")
        file(a, "a grey owl", "50")
        file(a, "a brown owl", "40")
        logout()

        signInByEmail("fay@example.com", "1990-06-01")
        // B is new, so it opens with its own 60 credits.
        val b = openPage("60")
        assertEquals(emptyList<String>(), prompts(b))
        file(b, "a white owl", "50")
        assertEquals(listOf("a white owl"), prompts(b))
        logout()

        // A already has a birthday, so null skips the first-login step.
        signInByEmail("ed@example.com", null)
        // A comes back with the 40 left after its two images.
        val again = openPage("40")
        waitOnPage { prompts(again).size >= 2 }
        // Listed newest first: the brown owl was filed after the grey one.
        assertEquals(listOf("a brown owl", "a grey owl"), prompts(again))
        closeMainPage()
    }
}
