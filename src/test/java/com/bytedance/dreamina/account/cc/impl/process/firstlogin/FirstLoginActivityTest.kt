package com.bytedance.dreamina.account.cc.impl.process.firstlogin

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.DatePicker
import android.widget.TextView
import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.account.IAccountOperation
import com.bytedance.dreamina.account.cc.impl.step.BirthdayStep
import com.bytedance.dreamina.stubserver.PassportRoutes
import com.bytedance.sdk.account.PassportTestServer
import com.bytedance.sdk.account.PassportTestServer.waitFor
import com.lemon.dreamina.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FirstLoginActivityTest {
    private var uid = 0L

    @Before
    fun setUp() {
        PassportTestServer.start()
        uid = PassportTestServer.signIn("gus")
    }

    /** An e-mail login that answered login_fail_birthday, as the login screen hands it on. */
    private fun openFirstLogin(): FirstLoginActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val operation = Broker.get().with(IAccountOperation::class.java).get() as IAccountOperation
        operation.onActivityResult(10003, Activity.RESULT_OK, Intent().putExtra("login_fail_reason", "login_fail_birthday"),
            { BirthdayStep.start(host, "email") }, null, null, null)
        return Robolectric.buildActivity(FirstLoginActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    @Test
    fun birthdayStepSavesTheBirthdayAndCloses() {
        val activity = openFirstLogin()
        assertEquals(activity.getString(R.string.first_login_birthday_title), activity.findViewById<TextView>(R.id.titleTv).text.toString())
        activity.findViewById<DatePicker>(R.id.first_login_birthday).updateDate(1999, 11, 31)
        activity.findViewById<View>(R.id.first_login_confirm).performClick()
        waitFor { activity.isFinishing }
        assertEquals("1999-12-31", PassportRoutes.users.getValue(uid).birthday)
    }

    @Test
    fun backLeavesWithoutABirthday() {
        val activity = openFirstLogin()
        activity.findViewById<View>(R.id.ivBack).performClick()
        assertEquals(true, activity.isFinishing)
        assertEquals("", PassportRoutes.users.getValue(uid).birthday)
    }
}
