/*
 * Checks that while a screen is in front, a setting changed on the server is picked up by the next
 * pass of the settings loop. The app starts with the Started application class and StartApp.open.
 * The test waits until the first served value arrives, then changes the served value. Instead of
 * waiting in real time, it advances the main looper's clock by one loop period, then waits for the
 * second value.
 */
package com.bytedance.dreamina.settings

import android.os.Looper
import com.bytedance.dreamina.generateimpl.util.GenRecordTriggerMonitor
import com.bytedance.dreamina.settings.feature.BetaFeatureConfig
import com.bytedance.dreamina.settings.feature.BetaFeatureConfigSettings
import com.bytedance.dreamina.stubserver.AppServer
import com.bytedance.sdk.account.PassportTestServer.waitFor
import com.lemon.dreamina.SettingsTask
import com.lemon.dreamina.StartApp
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The process lifecycle of the README start: a screen in front is the foreground, where the settings are fetched again each loop. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApp.Started::class)
class SettingsLoopTest {

    /**
     * Builds the JSON shape the beta feature config is parsed from: a config_list holding one
     * entry with the given feature_key.
     */
    private fun feature(key: String) = JSONObject().put("config_list", JSONArray().put(JSONObject().put("feature_key", key)))

    private fun has(key: String) = (getSettings(BetaFeatureConfigSettings::class) as BetaFeatureConfig).findFeatureItem(key) != null

    @Test
    fun aSettingChangedOnTheServerTakesEffectAtTheNextLoopInTheForeground() {
        AppServer.settings["dreamina_beta_feature_config"] = feature("first")
        StartApp.open(null)
        // The loop refetches only in the foreground, so this must hold before the clock is
        // advanced.
        assertEquals(true, GenRecordTriggerMonitor.isAppInForeground())
        waitFor { has("first") }

        AppServer.settings["dreamina_beta_feature_config"] = feature("second")
        // idleFor moves Robolectric's main-looper clock forward by one loop period and runs the
        // tasks due in it, so the scheduled fetch fires without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(SettingsTask.LOOP_MINUTES))
        waitFor { has("second") }
    }
}
