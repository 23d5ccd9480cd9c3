/*
 * Tests LynxDraggableActivity, opened from a dreamina lynx_panel link with optional lynx_data in
 * the intent. The activity adds a LynxBottomSheetPanel under the tag "LynxDraggableActivity",
 * whose kit holder owns the Lynx view. That view's template URL and data show how the activity
 * rewrote the link and parsed the data. Pages talk back through the "bridge" module:
 * view.toggleLoading drives a cover view on top of the panel, while view.close and dismissPanel
 * finish the activity. The last test checks the Bundle helpers that carry JSON data through saved
 * state.
 */
package com.bytedance.dreamina.activity

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import com.bytedance.dreamina.fragment.LynxBottomSheetPanel
import com.bytedance.dreamina.utils.ext.getAny
import com.bytedance.dreamina.utils.ext.putAny
import com.mimenix.lynx.kit.TestLynxContext
import com.mimenix.lynx.kit.YxLynxModule
import com.lynx.react.bridge.Callback
import com.lynx.react.bridge.JavaOnlyMap
import com.lynx.react.bridge.ReadableMap
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A Lynx page opened as a draggable bottom sheet over its own activity. */
@RunWith(RobolectricTestRunner::class)
class LynxDraggableActivityTest {

    @Before
    fun setUp() {
        // The Lynx module gets a test context before any activity creates a view; this is redone
        // before every test.
        YxLynxModule.init(TestLynxContext(RuntimeEnvironment.getApplication()))
    }

    /**
     * Data goes in through toString, so a JSONObject arrives as its JSON text and a String as
     * itself; null leaves the extra out.
     */
    private fun open(data: Any?): LynxDraggableActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), LynxDraggableActivity::class.java)
            .setData(Uri.parse("dreamina://lynx_panel?channel=c&bundle=template.js&enter_mode=modal"))
        if (data != null) intent.putExtra("lynx_data", data.toString())
        val activity = Robolectric.buildActivity(LynxDraggableActivity::class.java, intent).setup().get()
        // Idling runs the panel fragment's commit and the page load before tests look for them.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * The non-null cast throws if the panel is not added yet, so callers open and idle first.
     */
    private fun panelOf(activity: LynxDraggableActivity) =
        activity.supportFragmentManager.findFragmentByTag("LynxDraggableActivity") as LynxBottomSheetPanel

    @Test
    fun pageOpensInThePanelAndDismissFinishes() {
        val activity = open(JSONObject().put("title", "hello"))
        val view = panelOf(activity).kitHolder!!.lynxView!!
        val url = Uri.parse(view.templateUrl)
        // The page schema keeps the query but moves to the lynxview authority, with the open time.
        assertEquals("lynxview", url.authority)
        assertEquals("template.js", url.getQueryParameter("bundle"))
        assertTrue(url.getQueryParameter("open_time")!!.toLong() > 0)
        assertEquals("hello", view.data["title"])
        // The lynx data was taken out of the intent
        assertFalse(activity.intent.hasExtra("lynx_data"))

        activity.dismissPanel()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    /** The page drives its panel: shows the loading cover over itself, then closes the panel and its activity. */
    @Test
    fun pageTogglesItsLoadingCoverAndClosesThePanel() {
        val activity = open(null)
        val panel = panelOf(activity)
        val page = panel.kitHolder!!.lynxView!!
        // Invokes a bridge method as the page would and returns the code from the callback's first
        // map. Returns -1 if the callback did not run before idling finished.
        fun call(method: String, data: Map<String, Any?>): Int {
            var code = -1
            page.invokeModule("bridge", "call", method, JavaOnlyMap.from(mapOf("data" to data)),
                Callback { args -> code = (args[0] as ReadableMap).getInt("code") })
            shadowOf(android.os.Looper.getMainLooper()).idle()
            return code
        }
        val root = panel.requireView() as ViewGroup
        // The cover is taken to be the last child of the panel's root view.
        val cover = root.getChildAt(root.childCount - 1)
        assertEquals(View.GONE, cover.visibility)

        // "#80000000" is parsed as ARGB, so the colour asserted below is the same 32-bit value
        // read as an Int.
        assertEquals(1, call("view.toggleLoading", mapOf("hidden" to false, "background" to "#80000000")))
        assertEquals(View.VISIBLE, cover.visibility)
        assertEquals(0x80000000.toInt(), (cover.background as ColorDrawable).color)
        // While shown and not interactive, the cover is clickable, so it takes touches before the
        // page does.
        assertTrue(cover.isClickable)
        // A colour that cannot be parsed does not fail the call; hiding with interactive true
        // leaves the cover gone and not clickable.
        assertEquals(1, call("view.toggleLoading", mapOf("hidden" to true, "background" to "not a colour", "interactive" to true)))
        assertEquals(View.GONE, cover.visibility)
        assertFalse(cover.isClickable)

        assertEquals(1, call("view.close", emptyMap()))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun unparsableDataStillOpensThePage() {
        val activity = open("not json")
        val view = panelOf(activity).kitHolder!!.lynxView!!
        // Text that is not JSON gives the view empty data, and the page still opens.
        assertTrue(view.data.isEmpty())
    }

    @Test
    fun jsonDataSurvivesTheSavedStateAsItsString() {
        val bundle = android.os.Bundle()
        // putAny stores the JSONObject in the bundle as its JSON string.
        bundle.putAny("lynx_data", JSONObject().put("a", 1))
        assertEquals("{\"a\":1}", bundle.getAny("lynx_data", true))
        // Read without the second argument, the same key gives null; only the call passing true
        // returns the string.
        assertNull(bundle.getAny("lynx_data"))
    }
}
