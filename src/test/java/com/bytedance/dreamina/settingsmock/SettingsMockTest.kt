/*
 * Checks the settings mock screen: a value typed into a row of SettingsSearchFragment's search
 * results replaces the fetched value at the next fetch, while keys that were not edited keep their
 * fetched values. The test points the API host at the stub server and installs a SettingsConfig
 * whose mock source is SettingsMockViewModel.Mocks. It serves a share config and waits until
 * SettingCache holds a fetch. It then hosts the fragment, searches, edits the single result and
 * fetches again. Because SettingsManager state lives on for the whole process, tearDown restores a
 * plain config and refetches until the mocked feature is gone.
 */
package com.bytedance.dreamina.settingsmock

import android.content.Context
import android.os.Looper
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.dreamina.settings.feature.BetaFeatureConfig
import com.bytedance.dreamina.settings.feature.BetaFeatureConfigSettings
import com.bytedance.dreamina.settings.getSettings
import com.bytedance.dreamina.stubserver.AppServer
import com.bytedance.dreamina.utils.context.ContextExt
import com.lemon.dreamina.R
import com.lm.components.settings.SettingCache
import com.lm.components.settings.SettingsConfig
import com.lm.components.settings.SettingsManager
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsMockTest {

    @After
    fun tearDown() {
        AppServer.settings.clear()
        // The config without mocks must be installed before the refetch, or the refetch would
        // again merge in the mocked value.
        SettingsManager.setSettingsConfig(SettingsConfig(RuntimeEnvironment.getApplication()))
        // Fetch again so that later tests in this process read no mocked values.
        SettingsManager.updateSettings(true)
        val deadline = System.currentTimeMillis() + 10_000
        // Waits at most ten seconds for the mocked feature to disappear; after that tearDown
        // returns anyway.
        while (betaConfig().findFeatureItem("mocked") != null && System.currentTimeMillis() < deadline) Thread.sleep(50)
    }

    private fun betaConfig() = getSettings(BetaFeatureConfigSettings::class) as BetaFeatureConfig

    @Test
    fun aValueEditedInTheSearchedListReplacesTheFetchedOneOnTheNextFetch() {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences(ContextExt.SP_NAME, Context.MODE_PRIVATE).edit()
            .putString(ContextExt.KEY_API_HOST, AppServer.start()).commit()
        shadowOf(Looper.getMainLooper()).idle()
        // cacheEnabled lets SettingCache keep the fetched values; both the wait below and the
        // merged-key check at the end read that cache.
        SettingsManager.setSettingsConfig(
            SettingsConfig(app, mockSettings = SettingsMockViewModel.Mocks, cacheEnabled = true)
        )
        AppServer.settings["dreamina_share_aweme_config"] = JSONObject().put("dialog_duration", 5)
        SettingsManager.updateSettings(true)
        val fetched = System.currentTimeMillis() + 10_000
        // Waits until at least one fetch is cached, so the search has fetched keys to list.
        while (SettingCache.instance.cache.isEmpty() && System.currentTimeMillis() < fetched) Thread.sleep(50)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, SettingsSearchFragment()).commitNow()
        // The fragment's root view is reached through the results list, and the query field and
        // the rows are looked up from it.
        val root = activity.findViewById<LinearLayout>(R.id.settings_mock_results).rootView
        root.findViewById<EditText>(R.id.settings_mock_query).setText("beta_feature")
        // Draining the looper lets the search run; the query "beta_feature" is expected to match
        // exactly one key.
        shadowOf(Looper.getMainLooper()).idle()
        val results = root.findViewById<LinearLayout>(R.id.settings_mock_results)
        assertEquals(1, results.childCount)
        val row = results.getChildAt(0)
        assertEquals("dreamina_beta_feature_config", row.findViewById<TextView>(R.id.settings_mock_title).text.toString())

        val mocked = JSONObject().put("config_list", JSONArray().put(JSONObject().put("feature_key", "mocked")))
        // Typing into the row's string field records the mock, which only takes effect at the
        // following fetch.
        row.findViewById<EditText>(R.id.settings_mock_string).setText(mocked.toString())
        SettingsManager.updateSettings(true)
        val deadline = System.currentTimeMillis() + 10_000
        while (betaConfig().findFeatureItem("mocked") == null && System.currentTimeMillis() < deadline) Thread.sleep(50)

        assertEquals("mocked", betaConfig().findFeatureItem("mocked")?.featureKey)
        // The keys that were not edited keep their fetched values.
        val fetchKey = SettingCache.instance.cache.keys.first()
        val merged = SettingsMockViewModel.Mocks.mockSettingsFor(fetchKey)!!
        // The dialog_duration of 5 served before the edit survives in the merged settings
        // alongside the mocked beta config.
        assertEquals(5, merged.getJSONObject("dreamina_share_aweme_config").getInt("dialog_duration"))
    }
}
