/*
 * Checks LynxOthersPanel for one page id: the tab titles after bindOthersPanels, and
 * buildBridgeInfo's JSON description of the bridges for that page. The module starts with a
 * settings provider whose full settings are a small non-empty object. A lazily created
 * GeckoHandler is registered for "page1" before the panel is built, so the handler's entry can be
 * read from the bridge info.
 */
package com.mimenix.lynx.kit.debug.panel

import android.view.ViewGroup
import android.widget.TextView
import com.mimenix.lynx.kit.TestLynxContext
import com.mimenix.lynx.kit.YxLynxContext
import com.mimenix.lynx.kit.YxLynxModule
import com.mimenix.lynx.kit.bridge.LynxBridgeManager
import com.mimenix.lynx.kit.bridge.handler.GeckoHandler
import com.mimenix.lynx.kit.bridge.handler.LazyBridgeHandler
import com.mimenix.lynx.kit.bridge.method.impl.GeckoMethods
import org.junit.Assert.assertEquals
import org.json.JSONObject
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LynxOthersPanelTest {

    @Test
    fun othersPanelListsThePagesPanelsAndBridges() {
        val app = RuntimeEnvironment.getApplication()
        YxLynxModule.init(object : TestLynxContext(app) {
            // The provider answers an empty string for any single key and a one-key object for the
            // whole set.
            override fun getClientSettingsProvider() = object : YxLynxContext.IClientSettingsProvider {
                override fun getSettingValue(key: String) = ""
                override fun getSettings() = JSONObject().put("on", true)
                override fun updateSettings(immedia: Boolean) {}
            }
        })
        // LazyBridgeHandler holds the handler class and a factory. Registering it does not build
        // the handler, which is why isInitialized reads false below.
        LynxBridgeManager.registerHandlers("page1", LazyBridgeHandler(GeckoHandler::class.java) { GeckoHandler() })

        val panel = LynxOthersPanel(app).apply { bindOthersPanels("page1") }
        // The tab row is the first child of the panel's first child, and each tab in it is a
        // TextView.
        val tabRow = (panel.getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup
        val titles = (0 until tabRow.childCount).map { (tabRow.getChildAt(it) as TextView).text.toString() }
        // Four tabs are expected in this order; the first title starts with a prefix character
        // before "Settings".
        assertEquals(listOf("\uD83D\uDD0DSettings", "NativeItems", "Gecko Channel", "JSB"), titles)

        val info = panel.buildBridgeInfo("page1")
        // the module's own Gecko methods are grouped under their class
        val grouped = info.getJSONArray(GeckoMethods::class.java.simpleName)
        assertEquals(setOf("app.geckoCheckUpdate", "app.geckoChannelVersion"), (0 until grouped.length()).map { grouped.getString(it) }.toSet())
        // The registered lazy handler is keyed by its class name with "(L)". It carries an
        // isInitialized flag and a "methods" object with details for each method.
        val handler = info.getJSONObject("GeckoHandler(L)")
        assertFalse(handler.getBoolean("isInitialized"))
        val versions = handler.getJSONObject("methods").getJSONObject("app.geckoChannelVersion")
        // For app.geckoChannelVersion, the first parameter's key is "channels", and callOn is
        // "MAIN".
        assertEquals("channels", versions.getJSONArray("params").getJSONObject(0).getString("key"))
        assertEquals("MAIN", versions.getString("callOn"))
    }
}
