/*
 * Checks the SecLink guard on VegaWebView. Each page gets a history entry to return to and a
 * link-check strategy for its URL. A local LinkCheckServer gives the verdicts, and an allow-list
 * skips the check. The test expects back navigation to be held on a page found unsafe, and
 * WebActivity to block or finish on unsafe links. SecLink starts only after the privacy agreement
 * and device ids are in place.
 */
package com.bytedance.dreamina.web

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.os.Looper
import com.bytedance.dreamina.host.web.WebActivity
import com.bytedance.dreamina.utils.context.ContextExt
import com.bytedance.dreamina.utils.context.ContextExtHelper
import com.bytedance.dreamina.utils.launch.privacy.PrivacyManager
import com.bytedance.webx.seclink.SecLinkFacade
import com.bytedance.webx.seclink.base.ISecLinkStrategy
import com.bytedance.webx.seclink.server.LinkCheckServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SecLinkBackGuardTest {

    private fun pageAt(url: String): VegaWebView {
        val webView = VegaWebView(RuntimeEnvironment.getApplication())
        // Two history entries, so a plain WebView could go back; any refusal below comes from the
        // guard.
        shadowOf(webView).pushEntryToHistory("https://start.example/")
        shadowOf(webView).pushEntryToHistory(url)
        // Creates the check strategy for the current URL and starts its check at once, before the
        // test asks about going back.
        webView.secLinkStrategy = SecLinkFacade.createStrategy(webView, url).also { it.prefetch("web") }
        return webView
    }

    private fun link(url: String) = Intent(Intent.ACTION_VIEW, Uri.parse(url))

    /**
     * A main-frame GET with a user gesture, passed to the WebViewClient as if the page had
     * followed a link.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /**
     * Polls every 20 ms until the strategy has its verdict, and gives up after 5000 ms.
     */
    private fun awaitVerdict(strategy: ISecLinkStrategy) {
        val end = System.currentTimeMillis() + 5000
        while (!strategy.isPrepared() && System.currentTimeMillis() < end) Thread.sleep(20)
    }

    @Test
    fun linksAreCheckedBeforeSecLinkStartsAndBackIsHeldOnUnsafePages() {
        val app = RuntimeEnvironment.getApplication()
        // The server is given "trusted.example" as the host it treats as safe; "evil.example" is
        // not listed.
        val server = LinkCheckServer(listOf("trusted.example"))
        try {
            // Points SeclinkHelper at the local server through the shared preference it reads;
            // commit() writes it before the next call.
            app.getSharedPreferences(ContextExt.SP_NAME, Context.MODE_PRIVATE).edit()
                .putString(SeclinkHelper.KEY_LINK_HOST, server.root()).commit()
            // Fails here, before the privacy agreement and device ids, and succeeds after both.
            assertFalse(SeclinkHelper.initSecLink(app))
            PrivacyManager.agree()
            ContextExtHelper.get().appContext().updateDeviceIds("device-1", "install-1")
            assertTrue(SeclinkHelper.initSecLink(app))

            // A host of the allow-list is trusted without asking the server.
            val listed = pageAt("https://support.google.com/help")
            assertTrue(listed.canGoBack())

            val unsafe = pageAt("https://evil.example/x")
            // The unsafe verdict comes from the server, so the test waits for it before checking
            // back navigation.
            awaitVerdict(unsafe.secLinkStrategy!!)
            assertFalse(unsafe.canGoBack())
            unsafe.goBack()
            shadowOf(Looper.getMainLooper()).idle()
            // goBack on the unsafe page never reaches the WebView.
            assertEquals(0, shadowOf(unsafe).goBackInvocations)

            val checked = pageAt("https://www.trusted.example/a")
            // Gives the server check on the trusted host a fixed time to finish before back
            // navigation is checked.
            Thread.sleep(300)
            assertTrue(checked.canGoBack())
            checked.goBack()
            // On a page found safe, goBack reaches the WebView exactly once.
            assertEquals(1, shadowOf(checked).goBackInvocations)

            // The app's web page stops a link found unsafe, and doesn't open one either.
            val page = Robolectric.buildActivity(WebActivity::class.java, link("https://www.trusted.example/a")).setup().get()
            // The activity's first content child is expected to be its VegaWebView.
            val view = page.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as VegaWebView
            val client = shadowOf(view).webViewClient
            // Returning true stops the unsafe load; false lets the allow-listed host load
            // normally.
            assertTrue(client.shouldOverrideUrlLoading(view, request("https://evil.example/x")))
            assertFalse(client.shouldOverrideUrlLoading(view, request("https://support.google.com/x")))
            // Opening the activity on an unsafe link finishes it during setup.
            assertTrue(Robolectric.buildActivity(WebActivity::class.java, link("https://evil.example/x")).setup().get().isFinishing)
        } finally {
            // Stops the local server even when an assert fails.
            server.stop()
        }
    }
}
