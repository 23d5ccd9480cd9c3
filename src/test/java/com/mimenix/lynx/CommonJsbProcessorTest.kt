/*
 * Checks the host bridge processor's viewOpen and openSchemaWithCallback by reading the intents
 * started on the shadow Application. processor is a getter, so each use fetches the processor from
 * YxLynxModule.ctx again. Repeated opens of the same link are timed against ShadowSystemClock,
 * which lets the test move the clock by exactly one second.
 */
package com.mimenix.lynx

import android.app.Application
import com.mimenix.lynx.kit.YxLynxModule
import com.lynx.react.bridge.Callback
import com.lynx.react.bridge.ReadableMap
import java.time.Duration
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock

/** The host's bridge processor: opening links from a page. */
@RunWith(RobolectricTestRunner::class)
class CommonJsbProcessorTest {
    private lateinit var app: Application
    private val processor get() = YxLynxModule.ctx.getCommonBridgeProcessor()

    @Before
    fun startLynx() {
        app = RuntimeEnvironment.getApplication()
        // init runs once a process; each test has its own Application
        HybridLynxModule.sContext = app
    }

    @Test
    fun inAppLinksStayInTheAppAndRepeatsWithinASecondAreDropped() {
        // The link uses the app's own package name as its scheme and carries landscape
        // orientation, so it should open inside the app with those extras.
        val link = "${app.packageName}://lynxview?channel=ch1&bundle=b&orientation=landscape"
        processor.viewOpen(link, JSONObject().put("a", 1), null)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(app.packageName, intent.`package`)
        assertTrue(intent.getBooleanExtra("deep_link_from_inner", false))
        assertTrue(intent.getBooleanExtra("key_is_landscape_activity", false))
        // The JSONObject passed as data arrives as its string form under lynx_data.
        assertEquals("{\"a\":1}", intent.getStringExtra("lynx_data"))

        processor.viewOpen(link, null, null)
        // The same link opened again with the clock unchanged starts nothing.
        assertNull(shadowOf(app).nextStartedActivity)
        // Moving the clock forward by 1000 ms is enough for the same link to open again.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000))
        processor.viewOpen(link, null, null)
        assertNotNull(shadowOf(app).nextStartedActivity)

        // An https link gets no package and no inner-link extra.
        processor.viewOpen("https://example.com/page?channel=ch2&bundle=b", null, null)
        val web = shadowOf(app).nextStartedActivity
        assertNull(web.`package`)
        assertNull(web.extras?.get("deep_link_from_inner"))
    }

    @Test
    fun openWithCallbackFailsOnceThePageChanged() {
        var reply: ReadableMap? = null
        // "GoneActivity" is not the current page, so the callback answers before the call returns,
        // with code 0 and "page changed", and no activity is started.
        processor.openSchemaWithCallback("${app.packageName}://lynxview?channel=ch3&bundle=b", "GoneActivity", null,
            Callback { args -> reply = args[0] as ReadableMap })
        assertEquals("page changed", reply!!.getString("msg"))
        assertEquals(0, reply!!.getInt("code"))
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
