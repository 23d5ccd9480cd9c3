/*
 * Drives a popup fragment, hosted in a Robolectric FragmentActivity, through sheet behavior
 * states, and records what the page and the shared popup callbacks are told. The Page fake turns
 * each event into a "name:status" or "name:state" string, so each expected sequence can be
 * compared as one list. showPopup parses the schema query into the popup's params and commits the
 * fragment synchronously. It then registers the shared callback, which tearDown removes. A last
 * test checks that the first activity callback that claims a back press stops the callbacks after
 * it.
 */
package com.bytedance.hybrid.spark

import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.bytedance.hybrid.spark.api.ISparkActivityCallback
import com.bytedance.hybrid.spark.api.ISparkPopupCallback
import com.bytedance.hybrid.spark.page.SparkActivity
import com.bytedance.hybrid.spark.page.SparkPopup
import com.bytedance.lynx.hybrid.base.IKitView
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.spark.schema.model.SparkPopupSchemaParam
import com.bytedance.lynx.spark.schema.model.SparkPopupSchemaParamParser
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SparkPopupTest {

    /**
     * sendEvent reads "status" from its first param object and sendEventByJSON reads "state". A
     * payload without that key makes the test fail, so every event the popup sends here must carry
     * it.
     */
    private class Page : IKitView {
        override val hybridContext = HybridContext()
        val events = mutableListOf<String>()
        override fun sendEvent(eventName: String, params: List<Any>?) {
            events += "$eventName:${(params?.first() as JSONObject).getString("status")}"
        }
        override fun sendEventByJSON(eventName: String, params: JSONObject?) {
            events += "$eventName:${params!!.getString("state")}"
        }
    }

    /**
     * Each state change is logged as its state number and each dismissal as -1, which gives one
     * ordered log across both callback methods.
     */
    private val popupStates = mutableListOf<Int>()
    private val popupCallback = object : ISparkPopupCallback {
        override fun onStateChanged(popup: SparkPopup, bottomSheet: View, newState: Int) {
            popupStates += newState
        }
        override fun onSparkPopupDismissed(popup: SparkPopup) {
            popupStates += -1
        }
    }

    /**
     * POPUP_CALLBACKS is shared across popups and tests, so the callback added in showPopup is
     * removed after every test.
     */
    @After
    fun tearDown() {
        SparkPopup.POPUP_CALLBACKS.removeCallback(popupCallback)
    }

    private fun showPopup(schema: String, page: Page): SparkPopup {
        val uri = Uri.parse(schema)
        val param = SparkPopupSchemaParam()
        // Every query parameter is passed as a name-to-value map alongside the uri. The !! expects
        // each named parameter to have a value.
        SparkPopupSchemaParamParser.parseParams(param, uri.queryParameterNames.associateWith { uri.getQueryParameter(it)!! }, uri)
        val popup = SparkPopup.newInstance(SparkContext(uri.getQueryParameter("url"), "c1"), param, page)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow adds the fragment synchronously, so its sheet handle and behavior exist before
        // the test starts setting states.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, popup).commitNow()
        SparkPopup.POPUP_CALLBACKS.callbacks.add(popupCallback)
        return popup
    }

    @Test
    fun expandingLockedPopupTellsPageOnceAndHidingClosesIt() {
        val page = Page()
        // With lock_variable_height_expanded=1, expanding is expected to hide the handle and turn
        // dragging off. The percent-encoded url parameter is decoded by getQueryParameter.
        val popup = showPopup("app://popup?url=https%3A%2F%2Fh%2Fp&lock_variable_height_expanded=1", page)
        // State 3 is set twice. The variable-height event arrives only once, but enterFullScreen
        // is sent for each set, and popupStates receives 3 twice.
        popup.behavior.state = 3
        popup.behavior.state = 3
        assertEquals(View.GONE, popup.sheetHandle.visibility)
        assertFalse(popup.behavior.draggable)
        assertEquals(
            listOf("onVariableHeightStateChanged:onEnterExpandState", "popupStatusChange:enterFullScreen", "popupStatusChange:enterFullScreen"),
            page.events
        )
        // State 5 removes the fragment. The log shows the dismissal (-1) ahead of the state-5
        // change.
        popup.behavior.state = 5
        assertFalse(popup.isAdded)
        assertEquals(listOf(3, 3, -1, 5), popupStates)
    }

    @Test
    fun draggingTellsWhetherItLeavesFullOrHalfScreen() {
        val page = Page()
        // With the lock off, the handle stays visible after expanding.
        val popup = showPopup("app://popup?lock_variable_height_expanded=0", page)
        // Expected trace: dragging at the start sends leaveHalfScreen. Expanding sends the
        // variable-height event and then enterFullScreen. Dragging again from expanded sends
        // leaveFullScreen.
        popup.behavior.state = 1
        popup.behavior.state = 3
        popup.behavior.state = 1
        assertTrue(popup.sheetHandle.visibility == View.VISIBLE)
        assertEquals(
            listOf("popupStatusChange:leaveHalfScreen", "onVariableHeightStateChanged:onEnterExpandState",
                "popupStatusChange:enterFullScreen", "popupStatusChange:leaveFullScreen"),
            page.events
        )
    }

    @Test
    fun firstActivityCallbackThatTakesBackStopsTheOthers() {
        val seen = mutableListOf<String>()
        // first claims the back press by returning true and also logs its post-resume call. second
        // would log "second" if it were ever reached.
        val first = object : ISparkActivityCallback {
            override fun onBackPressed(host: SparkActivity): Boolean = true.also { seen += "first" }
            override fun onPostResumed(host: SparkActivity) { seen += "resumed" }
        }
        val second = object : ISparkActivityCallback {
            override fun onBackPressed(host: SparkActivity): Boolean = true.also { seen += "second" }
        }
        // The callbacks are registered before the activity is built, so first's onPostResumed
        // fires during setup() and "resumed" comes ahead of "first".
        SparkActivity.addActivityCallback(first)
        SparkActivity.addActivityCallback(second)
        try {
            val activity = Robolectric.buildActivity(SparkActivity::class.java).setup().get()
            // The back press is expected to stop at first. The activity does not finish and second
            // is never called.
            @Suppress("DEPRECATION") activity.onBackPressed()
            assertFalse(activity.isFinishing)
            assertEquals(listOf("resumed", "first"), seen)
        } finally {
            SparkActivity.removeActivityCallback(first)
            SparkActivity.removeActivityCallback(second)
        }
    }
}
