/*
 * Checks that settings served by the stub server reach getSettings, and that a config the server
 * has not sent keeps its default, here an empty feature list. The test points the API host at the
 * stub server and drains the main looper so the launch task initializes SettingsManager. It then
 * serves a beta feature config and forces a fetch. Because the new values appear asynchronously,
 * it polls for them before asserting. tearDown clears the served settings so later tests in the
 * process start with none.
 */
package com.bytedance.dreamina.settings

import android.content.Context
import android.os.Looper
import com.bytedance.dreamina.settings.feature.BetaFeatureConfig
import com.bytedance.dreamina.settings.feature.BetaFeatureConfigSettings
import com.bytedance.dreamina.stubserver.AppServer
import com.bytedance.dreamina.utils.context.ContextExt
import com.lm.components.settings.SettingsManager
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RemoteSettingsTest {

    /**
     * Read afresh on each call, so the polling loop below sees the config once a fetch replaces
     * it.
     */
    private fun betaConfig() = getSettings(BetaFeatureConfigSettings::class) as BetaFeatureConfig

    @After
    fun tearDown() {
        AppServer.settings.clear()
    }

    @Test
    fun settingsFromTheServerReachGetSettingsAndMissingOnesKeepTheirDefaults() {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences(ContextExt.SP_NAME, Context.MODE_PRIVATE).edit()
            .putString(ContextExt.KEY_API_HOST, AppServer.start()).commit()
        // The app's launch task sets the settings up on the main thread.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(SettingsManager.isInitialized())
        // The server has sent nothing yet, so the config holds its default, an empty list.
        assertTrue(betaConfig().list.isEmpty())

        AppServer.settings["dreamina_beta_feature_config"] = JSONObject()
            .put("config_list", JSONArray().put(JSONObject().put("feature_key", "lip_sync")))
        SettingsManager.updateSettings(true)
        val deadline = System.currentTimeMillis() + 10_000
        // Polls every 50 ms until the list fills or ten seconds pass; on timeout the assertions
        // below fail instead of the test hanging.
        while (betaConfig().list.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(50)

        assertEquals("lip_sync", betaConfig().findFeatureItem("lip_sync")?.featureKey)
        // A key missing from config_list yields null rather than a default item.
        assertNull(betaConfig().findFeatureItem("other"))
    }
}
