/*
 * Attaches WebServiceImpl to a VegaWebView loaded from the app's API host through
 * JsTaskDispatcher, and reads the replies the way the page receives them. With no signed-in user,
 * getUserInfo answers isLogin false and userId "0". openFeedback is called directly. It keeps the
 * page's enter_from, and it uses the enter_from that FeedbackApi held before the call as the
 * source, unless the page passed its own source.
 */
package com.bytedance.dreamina.host.web

import com.bytedance.dreamina.utils.context.ContextExtHelper
import android.os.Looper
import androidx.activity.ComponentActivity
import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.feedbackapi.FeedbackApi
import com.bytedance.dreamina.web.VegaWebView
import com.bytedance.dreamina.web.dispatcher.JsTaskDispatcher
import com.bytedance.sdk.bridge.js.JsBridgeManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebServiceImplTest {

    private fun page(): VegaWebView {
        shadowOf(Looper.getMainLooper()).idle()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        return VegaWebView(activity).also {
            // The page is loaded from the configured API host followed by "/".
            it.loadUrl(ContextExtHelper.get().network().host().getUrl() + "/")
            // attach makes the service the handler for this view's bridge calls.
            JsTaskDispatcher.attach(it, WebServiceImpl())
        }
    }

    private fun lastAnswer(webView: VegaWebView): JSONObject {
        shadowOf(Looper.getMainLooper()).idle()
        val js = shadowOf(webView).lastEvaluatedJavascript
        // Same reply parsing as the page expects: the JSON argument of _handleMessageFromApp, then
        // its __params.
        return JSONObject(js.substringAfter("_handleMessageFromApp(").removeSuffix(")")).getJSONObject("__params")
    }

    @Test
    fun pageAsksForTheUserAndTheAccountServiceAnswersSignedOut() {
        val webView = page()
        JsBridgeManager.INSTANCE.call(webView, "getUserInfo", JSONObject(), "cb")
        val answer = lastAnswer(webView)
        assertFalse(answer.getBoolean("isLogin"))
        assertEquals("0", answer.getString("userId"))
    }

    @Test
    fun feedbackKeepsThePageEntryAndFallsBackToThePreviousEntryAsSource() {
        val opened = mutableListOf<JSONObject?>()
        // The fake service reports "home" as the current enter_from and records every params
        // object it is asked to open.
        Broker.get().register(FeedbackApi::class.java, object : FeedbackApi {
            override fun getFeedbackParams() = JSONObject().put("enter_from", "home")
            override fun openFeedback(context: android.content.Context?, params: JSONObject?) {
                opened += params
            }
        })
        val service = WebServiceImpl()
        service.openFeedback(JSONObject().put("enter_from", "web"), "")
        service.openFeedback(JSONObject().put("enter_from", "web").put("source", "banner"), "")
        assertEquals("web", opened[0]!!.getString("enter_from"))
        // "home" comes from getFeedbackParams, not from the page's params.
        assertEquals("home", opened[0]!!.getString("source"))
        // A source passed by the page is kept instead of the fallback.
        assertEquals("banner", opened[1]!!.getString("source"))
    }
}
