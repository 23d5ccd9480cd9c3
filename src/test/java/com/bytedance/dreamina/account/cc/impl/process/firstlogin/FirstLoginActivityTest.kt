/*
 * Tests the first-login flow that follows an e-mail sign-in refused with login_fail_birthday, run
 * against the in-process passport test server. Each test signs a user in and calls openFirstLogin
 * to rebuild the hand-off from the login screen. It then checks the outcome of the age check: the
 * failure time kept in the device cache, the birthday held by the commerce and passport stubs, and
 * whether the account ends signed out. The cache key compliance_age_check_fail_time is read both
 * here and by the code under test, so setUp clears it before every test.
 */
package com.bytedance.dreamina.account.cc.impl.process.firstlogin

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.account.IAccountOperation
import com.bytedance.dreamina.account.cc.account.AccountFacade
import com.bytedance.dreamina.account.cc.impl.step.BirthdayStep
import com.bytedance.dreamina.stubserver.CommerceEndpoints
import com.bytedance.dreamina.stubserver.PassportRoutes
import com.bytedance.sdk.account.PassportTestServer
import com.bytedance.sdk.account.PassportTestServer.waitFor
import com.lemon.clipmonetize.compliancemp.api.base.DependencyService
import com.lemon.dreamina.StartApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StartApp.Started::class)
class FirstLoginActivityTest {
    /**
     * Id that the stub server's sign-in returns; later used to look up the stored user's birthday
     * in PassportRoutes.users.
     */
    private var uid = 0L

    @Before
    fun setUp() {
        PassportTestServer.start()
        uid = PassportTestServer.signIn("gus")
        // Clearing the failure time stops a ban recorded by one test from making the next test's
        // birthday step be refused at once.
        DependencyService.getInstance().getCache().putString("compliance_age_check_fail_time", "")
    }

    /** An e-mail login that answered login_fail_birthday, as the login screen hands it on. */
    private fun openFirstLogin(): FirstLoginActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val operation = Broker.get().with(IAccountOperation::class.java).get() as IAccountOperation
        // Feeds the account operation request code 10003 with RESULT_OK and a login_fail_birthday
        // reason. Its callback starts the birthday step from the host, so the host's next started
        // intent is the first-login screen.
        operation.onActivityResult(10003, Activity.RESULT_OK, Intent().putExtra("login_fail_reason", "login_fail_birthday"),
            { BirthdayStep.start(host, "email") }, null, null, null)
        // Building the screen from the captured intent gives it the same extras the app passed.
        return Robolectric.buildActivity(FirstLoginActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    @Test
    fun anUnderAgeBirthdayIsBannedAndLocksTheDeviceForADay() {
        val activity = openFirstLogin()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        // Child count taken before answering; the ban dialog is detected as a view added on top of
        // this count.
        val views = content.childCount
        // Twelve years before today, so the date is under age whenever the test runs.
        val birthday = java.time.LocalDate.now().minusYears(12).toString()
        PassportTestServer.answerAgeCheck(activity, birthday)
        // the ban dialog goes over the first login, and the failure is kept on the device
        waitFor { content.childCount > views }
        assertFalse(DependencyService.getInstance().getCache().getString("compliance_age_check_fail_time", "").isEmpty())
        // The commerce stub receives the entered birthday, while the passport user's birthday
        // below stays empty.
        assertEquals(birthday, CommerceEndpoints.birthday)
        assertEquals("", PassportRoutes.users.getValue(uid).birthday)

        // within the day, the next sign-in's birthday step is refused at once: the account signs out
        val again = openFirstLogin()
        waitFor { again.isFinishing }
        // The refused step starts no further screen before the first-login screen finishes.
        assertNull(shadowOf(again).nextStartedActivity)
        waitFor { !AccountFacade.isLogin() }
    }

    @Test
    fun leavingTheBirthdayStepEndsTheSignInSignedOut() {
        val activity = openFirstLogin()
        // The first-login screen starts the age check screen, which is built here from that
        // intent.
        val screen = Robolectric.buildActivity(
            com.lemon.clipmonetize.compliancemp.ui.age_service.AgeCheckActivity::class.java,
            shadowOf(activity).nextStartedActivity,
        ).setup().get()
        // Leaving the age check with back ends the sign-in, finishes the first-login screen and
        // leaves no birthday stored.
        screen.onBackPressed()
        waitFor { activity.isFinishing && !AccountFacade.isLogin() }
        assertEquals("", PassportRoutes.users.getValue(uid).birthday)

        // system back on the first-login screen leaves it so too
        PassportTestServer.signIn("hal")
        val again = openFirstLogin()
        again.onBackPressed()
        waitFor { again.isFinishing && !AccountFacade.isLogin() }
    }
}
