/*
 * Tests SettingsViewer, which lists the host's client settings as top-level JSON rows. startWith
 * initialises the module with a context that delegates to TestLynxContext but serves the given
 * settings. inspectService is cleared after each test so mocked settings do not carry into the
 * next one. listed keeps only depth-1 object entries, which are the setting keys themselves. The
 * tests check the default alphabetical order and the order once keys are pinned or mocked.
 */
package com.mimenix.lynx.kit.debug.panel.viewer

import com.mimenix.lynx.kit.LynxSchema
import com.mimenix.lynx.kit.TestLynxContext
import com.mimenix.lynx.kit.YxLynxContext
import com.mimenix.lynx.kit.YxLynxModule
import com.mimenix.lynx.kit.debug.InspectService
import com.mimenix.lynx.kit.debug.jsonviewer.JSONObjectItemNode
import com.mimenix.lynx.kit.debug.logcat.LogcatEvent
import com.lynx.react.bridge.JavaOnlyArray
import com.lynx.tasm.LynxView
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SettingsViewerTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The host's context with these client settings. */
    private fun startWith(settings: JSONObject) {
        val base = TestLynxContext(app)
        // Kotlin's "by base" forwards every YxLynxContext member to the test context except the
        // overridden settings provider.
        YxLynxModule.init(object : YxLynxContext by base {
            override fun getClientSettingsProvider() = object : YxLynxContext.IClientSettingsProvider {
                override fun getSettingValue(key: String) = settings.optString(key)
                // Each call parses a fresh copy from the string, so nothing the viewer does to the
                // result changes the test's object.
                override fun getSettings() = JSONObject(settings.toString())
                override fun updateSettings(immedia: Boolean) {}
            }
        })
    }

    @After
    fun tearDown() {
        YxLynxModule.inspectService = null
    }

    /**
     * Depth 1 means the direct children of the root object; nested values such as beta's "on" are
     * excluded.
     */
    private fun SettingsViewer.listed() = getJsonNodeList().filterIsInstance<JSONObjectItemNode>().filter { it.depth == 1 }

    @Test
    fun settingsViewerListsTheClientSettings() {
        startWith(JSONObject().put("gamma", 3).put("alpha", 1).put("beta", JSONObject().put("on", true)))
        val viewer = SettingsViewer(app)
        // The keys were inserted as gamma, alpha, beta but are listed alphabetically, and the
        // first row keeps its raw value 1.
        assertEquals(listOf("alpha", "beta", "gamma"), viewer.listed().map { it.key })
        assertEquals(1, viewer.listed().first().value)
    }

    @Test
    fun pinnedKeysComeFirstNewestFirstThenMockedKeysWithTheirMockedValue() {
        startWith(JSONObject().put("a", 1).put("b", 2).put("c", 3).put("d", 4))
        // Only getMockedSettings returns data, mocking key c to 30; the other members do nothing
        // or return null.
        YxLynxModule.inspectService = object : InspectService {
            override fun resolveSchema(schema: LynxSchema): LynxSchema? = null
            override fun getMockedSettings() = JSONObject().put("c", 30)
            override fun <T> setOnNetworkCallback(callback: InspectService.OnNetworkCallback<T>) {}
            override fun setOnLynxEventListener(listener: (LynxView, String, JavaOnlyArray) -> Unit) {}
            override fun addLogcatListener(listener: (LogcatEvent) -> Unit) {}
        }
        val viewer = SettingsViewer(app)
        // With d pinned and then b, the newest pin comes first, giving b then d. Mocked key c
        // follows with 30 instead of 3, and the remaining key a comes last.
        viewer.topKeys = listOf("d", "b")
        assertEquals(listOf("b", "d", "c", "a"), viewer.listed().map { it.key })
        assertEquals(30, viewer.listed()[2].value)
        // the pins are kept for the next viewer
        assertEquals(listOf("b", "d", "c", "a"), SettingsViewer(app).listed().map { it.key })
    }
}
