/*
 * End-to-end tests of latch scripts. Before each test, host settings are served by a local stub
 * server and the internal package setting is switched on. Each test writes a package's
 * latch.init.js and prefetch.js into the Gecko directory for a channel, then opens a page on that
 * channel. With enable_latch=true the script result reaches the page as a latchUpdateState global
 * event, or, for a failing script, LynxViewMonitor custom entries. Without the flag the holder
 * gets LatchFallbackProcessForVega. waitFor polls while draining the main looper, because these
 * results arrive asynchronously.
 */
package com.mimenix.lynx.kit.latch

import android.content.Context
import android.os.Looper
import android.widget.FrameLayout
import com.lm.components.settings.SettingsManager
import com.bytedance.dreamina.stubserver.AppServer
import com.bytedance.dreamina.utils.context.ContextExt
import com.bytedance.dreamina.utils.context.ContextExtHelper
import com.mimenix.lynx.HybridLynxModule
import com.mimenix.lynx.kit.LynxViewRequest
import com.mimenix.lynx.kit.YxLynxModule
import com.lynx.react.bridge.ReadableMap
import com.bytedance.android.monitorV2.lynx.LynxViewMonitor
import com.mimenix.lynx.kit.latch.internal.LatchFallbackProcessForVega
import com.lynx.tasm.LynxView
import com.mimenix.lynx.kit.utils.containerId
import java.io.File
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A page opened with enable_latch runs its package's latch scripts on the JS worker, ahead of the page. */
@RunWith(RobolectricTestRunner::class)
class LatchServiceTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun enableThePackages() {
        // The API host stored in shared preferences points at the stub server started here, so
        // updateSettings fetches from it.
        app.getSharedPreferences(ContextExt.SP_NAME, Context.MODE_PRIVATE).edit()
            .putString(ContextExt.KEY_API_HOST, AppServer.start()).commit()
        // The package setting is switched on, and waitFor blocks until the provider reports it is
        // enabled.
        AppServer.settings["lynx_internal_package_settings"] = JSONObject().put("enable", true)
        SettingsManager.updateSettings(true)
        waitFor { HybridLynxModule.isProviderEnabled() }
    }

    @After
    fun tearDown() {
        // The setting is removed so later tests see the server's settings without it.
        AppServer.settings.remove("lynx_internal_package_settings")
    }

    private fun waitFor(condition: () -> Boolean) {
        // waitFor polls every 10 ms for up to 10 seconds, idling the main looper each time. On
        // timeout it returns without failing, so the assertion that follows is what reports the
        // problem.
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun writePackage(channel: String, initJs: String, prefetchJs: String) {
        // Package files go under the files directory in gecko, then the access key, the channel, a
        // directory named 1 and res, where the opened page's package is looked up.
        val res = File(YxLynxModule.ctx.context.filesDir, "gecko/${YxLynxModule.ctx.geckoSettings.accessKey}/$channel/1/res")
        res.mkdirs()
        File(res, "latch.init.js").writeText(initJs)
        File(res, "prefetch.js").writeText(prefetchJs)
    }

    /**
     * The scheme comes from the build info. The extra data "from" set to "host" is what
     * latch.getProp('from') reads in the scripts.
     */
    private fun openHolder(query: String): LynxViewRequest.LynxHolder {
        val scheme = ContextExtHelper.get().buildInfo().scheme()
        return LynxViewRequest.Lynx.createRequest(app)
            .withSchemaString("$scheme://lynxview?$query")
            .withExtraData(mapOf("from" to "host"))
            .attachWithSize(FrameLayout(app), 100, 100) as LynxViewRequest.LynxHolder
    }

    private fun open(query: String): LynxView = openHolder(query).lynxView!!

    private fun latchState(view: LynxView): ReadableMap? {
        // If the event never arrives within waitFor's limit, this returns null. Otherwise the
        // state is the "data" map of the event's first parameter.
        waitFor { view.globalEvents.any { it.name == "latchUpdateState" } }
        val event = view.globalEvents.firstOrNull { it.name == "latchUpdateState" } ?: return null
        return (event.params[0] as ReadableMap).getMap("data")
    }

    @Test
    fun pageScriptsRunAheadAndThePageGetsTheirState() {
        // The init script saves the containerID from the global props. The prefetch script's last
        // expression is the state object, so the page should get container, from = "host" and sum
        // = 3.
        writePackage("latchpage",
            "var started = latch.getGlobalProps().containerID;",
            "({ container: started, from: latch.getProp('from'), sum: 1 + 2 })")
        val view = open("channel=latchpage&bundle=template.js&enable_latch=true")

        val state = latchState(view)!!
        assertEquals(view.containerId, state.getString("container"))
        assertEquals("host", state.getString("from"))
        assertEquals(3, state.getInt("sum"))
    }

    @Test
    fun aFailingPrefetchScriptIsReportedAndGivesNoState() {
        writePackage("latchfail", "var ok = true;", "missing.call()")
        val view = open("channel=latchfail&bundle=template.js&enable_latch=true")

        val monitor = LynxViewMonitor.a()
        // The test first waits for this channel's overall result entry. Then the error entry must
        // name prefetch.js, the overall status_code must be -1, and no state event may reach the
        // page.
        waitFor { monitor.customs.any { it[0] == "latch_result_all" && it[1].toString().contains("latchfail") } }
        val error = monitor.customs.first { it[0] == "latch_result_error" && it[1].toString().contains("latchfail") }
        assertEquals("prefetch.js", (error[2] as JSONObject).getString("file"))
        val result = monitor.customs.first { it[0] == "latch_result_all" && it[1].toString().contains("latchfail") }
        assertEquals(-1, (result[2] as JSONObject).getInt("status_code"))
        assertTrue(view.globalEvents.none { it.name == "latchUpdateState" })
    }

    @Test
    fun aPageWithoutTheFlagGetsAnEmptyProcess() {
        writePackage("nolatch", "var ok = true;", "({ ran: true })")
        val holder = openHolder("channel=nolatch&bundle=template.js")
        // The package is present, but without enable_latch the holder's latchProcess is the
        // fallback.
        assertTrue(holder.latchProcess is LatchFallbackProcessForVega)
    }
}
