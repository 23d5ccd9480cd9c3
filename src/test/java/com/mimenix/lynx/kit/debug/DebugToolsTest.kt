/*
 * Walks the debug tools end to end from a deep link. markInited(true) sets up debug mode, the link
 * resolves to LynxDraggableActivity, and its bottom-sheet panel hosts the page. A bridge call then
 * gives the bridge log one entry. Taps on the panel's debug anchor open the floating log viewer on
 * a double tap and DebugToolActivity on a single tap; its settings viewer and bridge log panel are
 * found by walking the view tree. Robolectric records started activities without launching them,
 * so each Intent is taken from the shadow application and built by hand. settle lets delayed
 * main-looper work, such as tap handling, run between steps.
 */
package com.mimenix.lynx.kit.debug

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.bytedance.dreamina.activity.LynxDraggableActivity
import com.bytedance.dreamina.fragment.LynxBottomSheetPanel
import com.bytedance.dreamina.utils.context.ContextExtHelper
import com.lemon.dreamina.R
import com.mimenix.lynx.HybridLynxModule
import com.mimenix.lynx.kit.debug.logcat.FloatingLogViewer
import com.mimenix.lynx.kit.debug.logcat.JsbLogEvent
import com.mimenix.lynx.kit.debug.logcat.panel.JsbLogPanel
import com.mimenix.lynx.kit.debug.panel.viewer.SettingsViewer
import com.lynx.react.bridge.Callback
import com.lynx.react.bridge.JavaOnlyMap
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The pages' debug tools in a debug set-up, from a Lynx link's page: its overlay, the log viewers, settings and JSON viewer. */
@RunWith(RobolectricTestRunner::class)
class DebugToolsTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Three rounds of advancing the main looper's clock by 400 ms, each followed by a short real
     * sleep, so delayed messages run and other threads get time to post back.
     */
    private fun settle() = repeat(3) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        Thread.sleep(10)
    }

    /**
     * Sends a down and an up 20 ms apart at (1,1), timestamped after ms from now; a second tap
     * with after = 100 starts 100 ms after the first, close enough that the test expects a double
     * tap.
     */
    private fun tap(view: View, after: Long = 0) {
        val t = SystemClock.uptimeMillis() + after
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 1f, 1f, 0))
    }

    /**
     * The view followed by all its descendants, depth first, each parent before its children.
     */
    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    /**
     * The first view of type T in that depth-first order, or null if there is none.
     */
    private inline fun <reified T : View> View.find(): T? = all().filterIsInstance<T>().firstOrNull()

    @Test
    fun debugSetUpGivesThePageItsOverlayAndTheToolsOpen() {
        // a debug set-up: the host's init marks debug on (HybridLynxModule.init(..., debug))
        HybridLynxModule.markInited(true)
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("${ContextExtHelper.get().buildInfo().scheme()}://lynxview?channel=c&bundle=template.js"))
            .setPackage(app.packageName)
        // Checks the manifest routes this link to LynxDraggableActivity before building that
        // activity.
        assertEquals(LynxDraggableActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        val activity = Robolectric.buildActivity(LynxDraggableActivity::class.java, link).setup().get()
        settle()
        // The panel is looked up under the tag "LynxDraggableActivity".
        val panel = activity.supportFragmentManager.findFragmentByTag("LynxDraggableActivity") as LynxBottomSheetPanel
        // The reply is ignored; the call exists only to put app.setNativeItem into the bridge log.
        panel.kitHolder!!.lynxView!!.invokeModule("bridge", "call", "app.setNativeItem",
            JavaOnlyMap.from(mapOf("data" to mapOf("key" to "k", "value" to "v"))), Callback { })
        settle()

        // a double tap on the page's overlay shows the floating log viewer over the activity
        val anchor = panel.requireView().findViewById<View>(R.id.debugAnchor)
        tap(anchor)
        tap(anchor, 100)
        settle()
        assertNotNull(activity.findViewById<FloatingLogViewer>(R.id.lynx_floating_log_viewer))

        // a single tap opens the debug tools: the page's bridge log, the settings viewer
        tap(anchor)
        settle()
        // Takes the next start recorded by the shadow application instead of a launched activity.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(DebugToolActivity::class.java.name, started.component!!.className)
        val tools = Robolectric.buildActivity(DebugToolActivity::class.java, started).setup().get()
        settle()
        assertNotNull(tools.window.decorView.find<SettingsViewer>())
        val jsbPanel = tools.window.decorView.find<JsbLogPanel>()!!
        // single throws unless exactly one logged call has the summary app.setNativeItem.
        val call = (jsbPanel.adapter as ListAdapter<*, *>).currentList.map { it as JsbLogEvent }.single { it.summary == "app.setNativeItem" }

        // the call's title opens its request and answer in the JSON viewer
        jsbPanel.onSpanClick(call, call.summary)
        val json = shadowOf(app).nextStartedActivity
        assertEquals(JSONViewerActivity::class.java.name, json.component!!.className)
        // Only checks that the JSON viewer can be built from the started Intent without throwing.
        Robolectric.buildActivity(JSONViewerActivity::class.java, json).setup()
    }
}
