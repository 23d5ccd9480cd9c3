/*
 * Launches LoginActivity through the app's launcher intent and checks its layout and the result of
 * the close button. It also checks the flag that blocks closing, the settings icon's deep link
 * into the settings editor, and that a platform button starts that platform's auth screen.
 */
package com.bytedance.dreamina.account.cc.account.view

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.bytedance.dreamina.account.cc.impl.step.auth.NeoAccountAuthActivity
import com.bytedance.dreamina.settingsmock.SettingsMockActivity
import com.bytedance.dreamina.settingsmock.SettingsSearchFragment
import com.bytedance.dreamina.utils.launch.privacy.PrivacyManager
import com.lemon.dreamina.DreaminaApplication
import com.lemon.dreamina.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    /**
     * Checks that the app is DreaminaApplication and that its launcher intent names LoginActivity,
     * then builds the activity from that same intent.
     */
    private fun launch(): LoginActivity {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is DreaminaApplication)
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(LoginActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
    }

    @Test
    fun launcherShowsTheLoginScreen() {
        val activity = launch()
        val buttons = activity.findViewById<LinearLayout>(R.id.login_btn_container)
        val names = (0 until buttons.childCount).map {
            buttons.getChildAt(it).findViewById<TextView>(R.id.login_name).text.toString()
        }
        // The order fixes each platform's child index; the Google button tapped in a later test is
        // child 2.
        assertEquals(listOf("TikTok", "Facebook", "Google", "Email"), names)
        assertEquals(4, activity.getLoginBtnViewHolders().size)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ivClose).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ivSettings).visibility)
        assertEquals(activity.getString(R.string.app_name), activity.findViewById<TextView>(R.id.id_app_title).text.toString())
        val tip = activity.findViewById<TextView>(R.id.tv_login_tip).text.toString()
        assertTrue(tip.contains(activity.getString(R.string.login_privacy_policy)))
    }

    @Test
    fun closeReturnsACancelledLogin() {
        val activity = launch()
        // Closing counts as a cancelled login but still finishes with RESULT_OK; the cancel shows
        // only in the extras.
        activity.findViewById<View>(R.id.ivClose).performClick()
        assertTrue(activity.isFinishing)
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // Because the default passed here is true, the extra must be present and false for this to
        // pass.
        assertFalse(result.resultIntent.getBooleanExtra("is_login_suc", true))
        assertEquals("cancel", result.resultIntent.getStringExtra("login_status"))
    }

    @Test
    fun closeIsIgnoredWhenTheScreenMayNotClose() {
        val app = RuntimeEnvironment.getApplication()
        // With can_close false, the close click must leave the screen open.
        val intent = Intent(app, LoginActivity::class.java).putExtra("can_close", false)
        val activity = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        activity.findViewById<View>(R.id.ivClose).performClick()
        assertFalse(activity.isFinishing)
    }

    @Test
    fun settingsIconOpensTheSettingsEditor() {
        val activity = launch()
        activity.findViewById<View>(R.id.ivSettings).performClick()
        val started: Intent = shadowOf(activity).nextStartedActivity
        assertEquals("dreamina://settings", started.data.toString())
        val page = activity.packageManager.resolveActivity(started, 0)!!.activityInfo.name
        assertEquals(SettingsMockActivity::class.java.name, page)
        val settings = Robolectric.buildActivity(SettingsMockActivity::class.java, started).setup().get()
        assertTrue(settings.supportFragmentManager.fragments.single() is SettingsSearchFragment)
        assertEquals(View.VISIBLE, settings.findViewById<View>(R.id.settings_mock_query).visibility)
    }

    @Test
    fun aLoginButtonStartsThatPlatformsSignIn() {
        val activity = launch()
        val buttons = activity.findViewById<LinearLayout>(R.id.login_btn_container)
        // Child 2 is Google. Idling the main looper lets the click's posted work start the auth
        // activity.
        buttons.getChildAt(2).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val started: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(NeoAccountAuthActivity::class.java.name, started.component!!.className)
        assertEquals("google", started.getStringExtra("platform"))
        // After the tap, the first button is disabled and privacy is recorded as agreed.
        assertFalse(buttons.getChildAt(0).isEnabled)
        assertTrue(PrivacyManager.hasAgreedPrivacy())
    }
}
