/*
 * Opens a link with openUrl the way the app does, checks that the started intent resolves to
 * WebActivity, then builds that activity and takes its VegaWebView from the content view. JS
 * bridge calls are answered by evaluating script in the page, and answer() parses the last such
 * script to read the reply. A localhost page gets answers for appInfo and toast, while the bridge
 * refuses a page on another host.
 */
package com.bytedance.dreamina.host.web

import android.os.Looper
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import com.bytedance.dreamina.ui.utils.openUrl
import com.bytedance.dreamina.web.VegaWebView
import com.bytedance.sdk.bridge.js.JsBridgeManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WebActivityTest {

    /** Opens the link as the app does and shows the page that takes it. */
    private fun open(url: String): VegaWebView {
        // A bare ComponentActivity acts as the caller. Its started intent is captured by the
        // shadow instead of being launched.
        val home = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        openUrl(home, url)
        val intent = shadowOf(home).nextStartedActivity
        val app = RuntimeEnvironment.getApplication()
        assertEquals(WebActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val page = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        // The VegaWebView is expected as the first child of the content frame.
        return page.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as VegaWebView
    }

    private fun answer(webView: VegaWebView): JSONObject {
        shadowOf(Looper.getMainLooper()).idle()
        val js = shadowOf(webView).lastEvaluatedJavascript
        // The reply script has the form _handleMessageFromApp(json). The text after the call name,
        // minus the closing parenthesis, is the JSON, and its __params holds the handler's answer.
        return JSONObject(js.substringAfter("_handleMessageFromApp(").removeSuffix(")")).getJSONObject("__params")
    }

    @Test
    fun linkShowsInTheWebPageWhoseBridgeAnswersOnlyAllowedHosts() {
        val url = "https://localhost:8443/help?from=app"
        val webView = open(url)
        // The page loads the link exactly as given, including port and query.
        assertEquals(url, shadowOf(webView).lastLoadedUrl)

        // call returns true when the bridge accepts the method for this page.
        assertTrue(JsBridgeManager.INSTANCE.call(webView, "appInfo", JSONObject(), "cb1"))
        assertEquals(RuntimeEnvironment.getApplication().packageName, answer(webView).getString("packageName"))
        assertTrue(JsBridgeManager.INSTANCE.call(webView, "toast", JSONObject().put("text", "hello"), "cb2"))
        assertTrue(answer(webView).getBoolean("success"))
        assertEquals("hello", ShadowToast.getTextOfLatestToast())

        val other = open("https://h5.example/page")
        // The same method on a page from another host is refused with false.
        assertFalse(JsBridgeManager.INSTANCE.call(other, "appInfo", JSONObject(), "cb3"))
    }
}
