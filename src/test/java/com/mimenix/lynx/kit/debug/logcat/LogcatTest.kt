/*
 * Robolectric integration tests of the debug log. Each test starts the module with DebugHost, then
 * opens pages in a plain ComponentActivity; their bridge calls, editor sessions and Gecko updates
 * are read back from the module's Logcat. open attaches a page for a schema, and call invokes a
 * bridge method on it. settle follows each step, so work queued on the main looper has run before
 * any state is read. Tests read recorded events through Logcat's live data, or open a viewer with
 * toggleLogcat and compare the row texts of its log list.
 */
package com.mimenix.lynx.kit.debug.logcat

import androidx.activity.ComponentActivity
import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.bytedance.geckox.model.UpdatePackage
import com.bytedance.geckox.statistic.UpdateListeners
import com.lemon.dreamina.R
import com.mimenix.lynx.kit.LynxViewRequest
import com.mimenix.lynx.kit.TestLynxContext
import com.mimenix.lynx.kit.YxLynxContext
import com.mimenix.lynx.kit.YxLynxModule
import com.mimenix.lynx.kit.debug.DebugToolActivity
import com.mimenix.lynx.kit.debug.logcat.panel.CommonLogPanel
import com.mimenix.lynx.kit.debug.logcat.se.CoreApiLog
import com.mimenix.lynx.kit.debug.logcat.se.SessionLog
import com.mimenix.lynx.kit.debug.logcat.se.AsyncSELog.Status as AsyncSELogStatus
import com.mimenix.lynx.kit.debug.widget.AdapterRecyclerView
import com.mimenix.lynx.kit.debug.widget.AdapterRecyclerViewListAdapter
import com.mimenix.lynx.kit.utils.containerId
import com.mimenix.lynx.kit.widget.ILynxKitHolder
import com.lynx.react.bridge.Callback
import com.lynx.react.bridge.JavaOnlyMap
import java.lang.reflect.Proxy
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The kit's debug log: pages opened on a debug host log their calls, and the viewers show them. */
@RunWith(RobolectricTestRunner::class)
class LogcatTest {
    /** A host in debug, with a Lynx config that knows no channel. */
    private class DebugHost(context: Context) : TestLynxContext(context) {
        override fun isDebug() = true
        /**
         * The config is a dynamic proxy for ILynxConfig: every method returning a primitive
         * boolean answers false, and every other method answers null, so no channel or option is
         * configured.
         */
        override fun getLynxConfig(): YxLynxContext.ILynxConfig =
            Proxy.newProxyInstance(javaClass.classLoader, arrayOf(YxLynxContext.ILynxConfig::class.java)) { _, m, _ ->
                if (m.returnType == Boolean::class.javaPrimitiveType) false else null
            } as YxLynxContext.ILynxConfig
    }

    private lateinit var activity: ComponentActivity
    private lateinit var logcat: Logcat

    @Before
    fun setUp() {
        YxLynxModule.init(DebugHost(RuntimeEnvironment.getApplication()))
        // The tests rely on the module exposing a Logcat once it is initialised with this debug
        // host.
        logcat = YxLynxModule.logcat!!
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        settle()
    }

    /**
     * Each call replaces the activity's content with a fresh parent and attaches a 100 by 100 page
     * to it.
     */
    private fun open(schema: String): ILynxKitHolder {
        val parent = FrameLayout(activity)
        activity.setContentView(parent)
        return LynxViewRequest.Lynx.createRequest(activity).withSchemaString(schema).attachWithSize(parent, 100, 100)
            .also { settle() }
    }

    private fun call(holder: ILynxKitHolder, method: String, data: Map<String, Any?>) {
        // Bridge calls go through the page's "bridge" module, method "call", with the arguments
        // wrapped under "data"; the result callback is ignored.
        holder.lynxView!!.invokeModule("bridge", "call", method, JavaOnlyMap.from(mapOf("data" to data)), Callback { })
        settle()
    }

    /**
     * Five rounds, each advancing the main looper clock by 400 ms (2 seconds in all). The short
     * real sleep between rounds lets work on other threads post back before the next round runs.
     */
    private fun settle() {
        repeat(5) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
            Thread.sleep(10)
        }
    }

    /**
     * Row texts are read from the adapter's current list rather than from the row views, so rows
     * scrolled out of view still count.
     */
    private fun AdapterRecyclerView.texts() =
        (adapter as AdapterRecyclerViewListAdapter).currentList.map { it.content.toString() }

    @Test
    fun bridgeCallIsLoggedAndTheFloatingViewerListsItUntilFilteredOut() {
        val holder = open("dreamina://lynxview?channel=c&bundle=template.js")
        val id = holder.lynxView!!.containerId
        call(holder, "app.setNativeItem", mapOf("key" to "k", "value" to "v"))

        // single() also asserts that exactly one JSB event was recorded for this container.
        val logged = logcat.getLogcatEventListLiveData(id, LogcatEventType.JSB)!!.value!!.single() as JsbLogEvent
        assertEquals("app.setNativeItem", logged.summary)
        // the answered copy replaced the call: its callback is recorded
        assertTrue(logged.callbackTime > 0L)

        // toggleLogcat is expected to answer true here; the floating viewer is then looked up by
        // its id in the activity.
        assertTrue(logcat.toggleLogcat(id))
        settle()
        val viewer = activity.findViewById<FloatingLogViewer>(R.id.lynx_floating_log_viewer)
        val list = viewer.findViewById<AdapterRecyclerView>(R.id.logViewer)
        // Each row's text carries its event type as a tag such as "[JSB]".
        val row = list.texts().single { "app.setNativeItem" in it }
        assertTrue("[JSB]" in row)

        // the row's own "filter" link hides this call from the list
        val item = (list.adapter as AdapterRecyclerViewListAdapter).currentList
            .map { it.content as Spanned }.single { "app.setNativeItem" in it }
        // The clickable span is picked at the first character of the word "filter" in the row
        // text.
        val at = item.indexOf("filter")
        item.getSpans(at, at + 1, ClickableSpan::class.java).single().onClick(list)
        settle()
        assertFalse(list.texts().any { "app.setNativeItem" in it })
    }

    @Test
    fun pageOpenedTogetherWithAnotherIsTopAgainOnceTheOtherCloses() {
        val parent = FrameLayout(activity)
        activity.setContentView(parent)
        // Both pages are attached to the same parent with no settle in between, so they open in
        // the same round.
        val (first, second) = List(2) {
            LynxViewRequest.Lynx.createRequest(activity).withSchemaString("dreamina://lynxview?channel=c&bundle=template.js")
                .attachWithSize(parent, 100, 100)
        }
        settle()
        // Releasing the second page must leave the first as topLynxView; this is what the test
        // name means by top again.
        second.release()
        settle()
        assertEquals(first.lynxView!!.containerId, logcat.topLynxView())
    }

    @Test
    fun seLogViewerListsTheSessionOfAnEditorPage() {
        // The post_edit_video channel opens an editor page, whose calls are expected in seLogcat
        // rather than in the JSB list.
        val holder = open("dreamina://lynxview?channel=post_edit_video&bundle=post_edit_video")
        val id = holder.lynxView!!.containerId
        call(holder, "lv.seOpenChat", emptyMap())

        val logs = logcat.seLogcat!!.logsFor(id)!!.value!!
        // The one logged entry is a SessionLog, and its status is OPEN right after the call.
        assertEquals(SessionLog.Status.OPEN, (logs.single() as SessionLog).status)
        // double-tap on the overlay opens the split log viewer under the page
        assertTrue(logcat.toggleLogcat(id))
        settle()
        val rows = activity.findViewById<AdapterRecyclerView>(R.id.logViewer).texts()
        // A session row reads as index, type and method name, for example "[#0] Session
        // lv.seOpenChat".
        assertEquals(listOf("[#0] Session lv.seOpenChat"), rows)
    }

    @Test
    fun tappingThePageOverlayOpensTheDebugTools() {
        val holder = open("dreamina://lynxview?channel=c&bundle=template.js")
        // The debugAnchor overlay is expected in the activity once a page is opened on the debug
        // host.
        val anchor = activity.findViewById<View>(R.id.debugAnchor)
        assertNotNull(anchor)
        val t = SystemClock.uptimeMillis()
        // A down and an up 50 ms apart at the same point make one tap on the anchor.
        anchor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        anchor.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
        settle()

        // The tap must start DebugToolActivity with the page's container id in EXTRA_CONTAINER_ID.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(DebugToolActivity::class.java.name, started.component!!.className)
        assertEquals(
            holder.lynxView!!.containerId,
            started.getStringExtra(DebugToolActivity.EXTRA_CONTAINER_ID)
        )
    }

    @Test
    fun editorPluginCallIsMatchedWithItsAnswerAndHiddenByTheSceneDefaults() {
        val holder = open("dreamina://lynxview?channel=post_edit_video&bundle=post_edit_video")
        val id = holder.lynxView!!.containerId
        // The message body names call id 7 and a method. Until an answer with the same id arrives,
        // the entry stays RUNNING.
        call(holder, "lvop.postMessage", mapOf("body" to """{"id":"7","method":"lv.track.trackType.get"}"""))
        val running = logcat.seLogcat!!.logsFor(id)!!.value!!.single() as CoreApiLog
        assertEquals(AsyncSELogStatus.RUNNING, running.status)

        // the page's answer comes back as a message whose body wraps the result by the call's id
        val answer = android.util.Base64.encodeToString("""{"id":"7","result":1}""".toByteArray(), android.util.Base64.NO_WRAP)
        holder.sendEvent("lvop.onMessage", org.json.JSONObject().put("body", "lv_callback('$answer')"))
        settle()
        // The log still holds a single entry: the answer updates the RUNNING call, matched by id
        // 7, rather than adding another.
        val done = logcat.seLogcat!!.logsFor(id)!!.value!!.single() as CoreApiLog
        assertEquals(AsyncSELogStatus.SUCCESS, done.status)
        assertEquals("lv.track.trackType.get", done.name)

        // this method is among the editor scene's default filters, so the viewer folds it away
        assertTrue(logcat.toggleLogcat(id))
        settle()
        // The only row is the fold line, counting the one entry hidden by the scene's default
        // filters.
        assertEquals(listOf(" +1 filtered out"), activity.findViewById<AdapterRecyclerView>(R.id.logViewer).texts())
    }

    @Test
    fun geckoUpdateIsLoggedForAllPagesAndOffersTheOverlayAReload() {
        val holder = open("dreamina://lynxview?channel=c&bundle=template.js")
        UpdateListeners.notifyUpdateSuccess(UpdatePackage("ak", "c"), 5L)
        settle()

        // Gecko events belong to no page: any container id reads them (earlier logs of this run
        // keep their listeners, so the first entry is taken)
        val gecko = logcat.getLogcatEventListLiveData("any", LogcatEventType.GECKO)!!.value!!.first()
        assertEquals("onUpdateSuccess", gecko.summary)
        assertEquals("c", gecko.jsonData!!.getString("channel"))
        // the page of that channel is told a newer package than the one it shows is there
        assertEquals("Reload(有新版本)", activity.findViewById<TextView>(R.id.reloadAnchor).text.toString())
        assertNotNull(holder.lynxView)
    }

    @Test
    fun answeredCallTitleOpensTheAnsweredCopy() {
        // opened records which event the panel hands to onSpanClick.
        var opened: JsbLogEvent? = null
        val panel = object : CommonLogPanel<JsbLogEvent>(activity) {
            override fun onSpanClick(event: JsbLogEvent, span: CharSequence) { opened = event }
        }
        val called = JsbLogEvent("c", "app.setNativeItem", org.json.JSONObject())
        // The unanswered call is rendered first, then its answered copy, in the order a panel
        // would see them.
        panel.renderLogTitle(called)
        // The copy keeps the call's fields and adds success, a callback time 5 ms after the call,
        // and empty callback data.
        val answered = called.copy(successful = true, callbackTime = called.timestamp + 5, callbackData = org.json.JSONObject())
        val title = panel.renderLogTitle(answered) as Spanned
        title.getSpans(0, title.length, ClickableSpan::class.java).single().onClick(panel)
        // This is an identity check: the title's link must hand back the answered instance, not
        // the earlier call.
        assertTrue(opened === answered)
    }
}
