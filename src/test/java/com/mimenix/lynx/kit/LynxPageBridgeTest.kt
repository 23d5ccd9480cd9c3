/*
 * setUp re-initialises YxLynxModule with a fresh TestLynxContext and attaches a 100x100 page
 * before each test. The tests then call bridge methods as the page's script would and check reply
 * codes, messages and effects on the host. call returns whatever its callback set before
 * invokeModule returned, so a reply that arrives later yields null. The tests expect 1 for
 * success, 0 for a failed call and -2 for an unknown method. The message tests go through
 * LynxMsgCenter: a page registers and answers by packetID, a native flow receives a page event,
 * and an event with no matching tag is held until a subscriber with that tag appears.
 */
package com.mimenix.lynx.kit

import android.widget.FrameLayout
import com.mimenix.lynx.kit.msgcenter.LynxMsgCenter
import com.mimenix.lynx.utils.lynxEventFlow
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.Dispatchers
import com.mimenix.lynx.kit.widget.ILynxKitHolder
import com.lynx.react.bridge.Callback
import com.lynx.react.bridge.JavaOnlyMap
import com.lynx.react.bridge.ReadableMap
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A page built by LynxViewRequest calling native bridge methods and exchanging messages. */
@RunWith(RobolectricTestRunner::class)
class LynxPageBridgeTest {
    private lateinit var host: TestLynxContext
    private lateinit var holder: ILynxKitHolder

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        host = TestLynxContext(app)
        YxLynxModule.init(host)
        holder = LynxViewRequest.Lynx.createRequest(app)
            .withSchemaString("dreamina://lynxview?channel=c&bundle=template.js")
            .attachWithSize(FrameLayout(app), 100, 100)
    }

    /** Calls [method] from the page the way its script does and returns the reply. */
    private fun call(method: String, data: Map<String, Any?>): ReadableMap? {
        var reply: ReadableMap? = null
        holder.lynxView!!.invokeModule("bridge", "call", method, JavaOnlyMap.from(mapOf("data" to data)),
            Callback { args -> reply = args[0] as ReadableMap })
        // Null when the callback has not run by the time invokeModule returns; the tests then fail
        // at their !!.
        return reply
    }

    @Test
    fun nativeItemsAreStoredAndReadBack() {
        assertEquals(1, call("app.setNativeItem", mapOf("key" to "k", "value" to "v"))!!.getInt("code"))
        val got = call("app.getNativeItem", mapOf("key" to "k"))
        assertEquals("v", got!!.getString("data"))
        assertEquals(1, call("app.removeNativeItem", mapOf("key" to "k"))!!.getInt("code"))
        // The store is empty only if removal reached putValue with a null value, the only path in
        // TestLynxContext that deletes an entry.
        assertTrue(host.store.isEmpty())
    }

    @Test
    fun handlerOnlyMethodIsAnsweredByTheHandler() {
        // app.sendLogV3Multi is answered by LynxCommonBridge, not by LynxCommonMethods
        val reply = call("app.sendLogV3Multi", mapOf("params" to emptyList<Any>()))
        assertEquals(1, reply!!.getInt("code"))
    }

    @Test
    fun unknownMethodIsNotFound() {
        // A method name no bridge knows gets -2, not the 0 of a failed call.
        assertEquals(-2, call("app.nothing", emptyMap())!!.getInt("code"))
    }

    @Test
    fun vibrateWithAnUnknownTypeEndsInFailure() {
        // "soft" is rejected by the bridge method itself, since the test host's vibrate methods
        // would return true.
        assertEquals(0, call("app.vibrate", mapOf("type" to "soft"))!!.getInt("code"))
    }

    @Test
    fun boundingClientRectFailsForDetachedPage() {
        // The page's FrameLayout is never added to a window, hence the detached message.
        val reply = call("view.boundingClientRect", emptyMap())
        assertEquals("lynxView is detached from window", reply!!.getString("msg"))
    }

    @Test
    fun pageSubscribesThenReceivesAndAnswersNativeEvent() {
        // Registers the page under tag t for refresh events, so the native sendEvent below is
        // delivered to it.
        call("lv.sendEvent", mapOf("eventName" to "lynx.register", "tag" to "t",
            "data" to mapOf("events" to listOf("refresh"))))
        var answer: Any? = null
        // sendEvent returns true and keeps the reply callback; the page receives the event as its
        // most recent global event, carrying a packetID in its data.
        assertTrue(LynxMsgCenter.sendEvent("refresh", "t", JSONObject().put("x", 1)) { answer = it })
        val event = holder.lynxView!!.globalEvents.last()
        assertEquals("lv.notification", event.name)
        val sent = (event.params[0] as ReadableMap).getMap("data")
        val packetId = sent.getString("packetID")
        assertNotNull(packetId)
        // Answering with that packetID routes ok=true back to the callback given to sendEvent, and
        // does so synchronously, since answer is checked right after.
        call("lv.sendEvent", mapOf("packetID" to packetId, "ok" to true))
        assertEquals(true, (answer as JSONObject).getBoolean("ok"))
    }

    @Test
    fun pageEventReachesANativeEventFlow() = runBlocking {
        // collected unconfined, so the flow subscribes before the page sends
        val got = async(Dispatchers.Unconfined) { lynxEventFlow("share", "t").first() }
        // the page sends an event that a native flow subscribed to
        call("lv.sendEvent", mapOf("eventName" to "share", "tag" to "", "data" to mapOf("id" to "x")))
        // Fails after 5 seconds instead of hanging if the event never reaches the flow.
        val event = withTimeout(5_000) { got.await() }
        assertEquals("share", event.eventName)
        // The page's data map arrives as JSON and keeps its keys.
        assertEquals("x", event.data.getString("id"))
    }

    @Test
    fun undeliveredEventWaitsForAMatchingSubscriber() {
        LynxMsgCenter.subscribeNative("later", "other") { _, _, _ -> }
        var got: JSONObject? = null
        // a subscriber exists but its tag differs, so the event is kept pending
        assertTrue(LynxMsgCenter.sendEvent("later", "mine", JSONObject().put("n", 2)) {})
        // Subscribing with the matching tag delivers the pending event during subscribeNative
        // itself, as got is read on the next line.
        LynxMsgCenter.subscribeNative("later", "mine") { _, data, _ -> got = data }
        assertEquals(2, got!!.getInt("n"))
    }
}
