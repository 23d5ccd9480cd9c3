/*
 * Drives WebServiceImpl.share and openFeedback against the registered services. Shares go through
 * the ShareApi's messaging SDK entry, which a proxy replaces so each request is captured. The
 * channel's mark is added to the link as share_source_action along with share_way, unless both are
 * already present, and the channel picks the chat or the timeline scene. The feedback case uses
 * the registered FeedbackApiImpl and shows the second entry naming the first as its source.
 */
package com.bytedance.dreamina.host.web

import android.net.Uri
import android.os.Looper
import androidx.activity.ComponentActivity
import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.feedbackapi.FeedbackApi
import com.bytedance.dreamina.feedbackimpl.FeedbackApiImpl
import com.bytedance.dreamina.shareapi.ShareApi
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

// The OpenSDK's Java 7 classes carry no stack map frames; instrumenting them has frames computed.
@Config(instrumentedPackages = ["com.tencent.mm.opensdk"])
@RunWith(RobolectricTestRunner::class)
class WebServiceImplUgTest {

    @Test
    fun pageShareGoesToTheMessagingAppWithTheChannelMarkedOnTheLink() {
        val sent = mutableListOf<SendMessageToWX.Req>()
        // The messaging app is not on the device: its SDK entry only keeps what it was handed.
        val wxapi = Proxy.newProxyInstance(IWXAPI::class.java.classLoader, arrayOf(IWXAPI::class.java)) { _, method, args ->
            if (method.name == "sendReq") sent += args[0] as SendMessageToWX.Req
            true
        } as IWXAPI
        // The share service exposes the proxy, so WebServiceImpl reaches the recorder through
        // Broker.
        Broker.get().register(ShareApi::class.java, object : ShareApi {
            override val wxapi = wxapi
        })
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val service = WebServiceImpl()

        // The "weixin" channel with description, title and a link that already has x=1, and no
        // picture.
        service.share(activity, "s1", "weixin", "desc", "title", "https://share.test/s/1?x=1", null)
        service.share(
            activity, "s1", "weixin_moments", null, null,
            "https://share.test/s/1?share_way=qr&share_source_action=poster", null
        )
        // Idling lets posted share work finish before the captured requests are read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(2, sent.size)
        val link = Uri.parse((sent[0].message.mediaObject as WXWebpageObject).webpageUrl)
        // The channel name becomes share_source_action, share_way becomes "sdk", and the existing
        // x=1 is kept.
        assertEquals("weixin", link.getQueryParameter("share_source_action"))
        assertEquals("sdk", link.getQueryParameter("share_way"))
        assertEquals("1", link.getQueryParameter("x"))
        assertEquals("title", sent[0].message.title)
        // "weixin" goes to the chat scene; "weixin_moments" below goes to the timeline scene.
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent[0].scene)
        // With no picture the placeholder is the thumbnail.
        assertTrue(sent[0].message.thumbData.isNotEmpty())
        // A link that already carries both marks is sent as it is.
        assertEquals(
            "https://share.test/s/1?share_way=qr&share_source_action=poster",
            (sent[1].message.mediaObject as WXWebpageObject).webpageUrl
        )
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent[1].scene)
    }

    @Test
    fun pageFeedbackIsKeptByTheFeedbackServiceAndTheNextEntryNamesThePreviousAsSource() {
        // The broker yields the real FeedbackApiImpl, whose kept params the service updates on
        // each call.
        val feedback = Broker.get().with(FeedbackApi::class.java).get() as FeedbackApiImpl
        val service = WebServiceImpl()

        // The entries come in order: "home" first, then "web". The kept params then name "web" as
        // enter_from and "home" as source.
        service.openFeedback(JSONObject().put("enter_from", "home"), "")
        service.openFeedback(JSONObject().put("enter_from", "web"), "")

        val kept = feedback.getFeedbackParams()!!
        assertEquals("web", kept.getString("enter_from"))
        assertEquals("home", kept.getString("source"))
    }
}
