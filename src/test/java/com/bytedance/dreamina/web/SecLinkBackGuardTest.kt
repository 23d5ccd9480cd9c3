package com.bytedance.dreamina.web

import android.content.Context
import android.os.Looper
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SecLinkBackGuardTest {

    private fun pageAt(url: String): VegaWebView {
        val webView = VegaWebView(RuntimeEnvironment.getApplication())
        shadowOf(webView).pushEntryToHistory("https://start.example/")
        shadowOf(webView).pushEntryToHistory(url)
        webView.secLinkStrategy = SecLinkFacade.createStrategy(webView, url).also { it.prefetch("web") }
        return webView
    }

    private fun awaitVerdict(strategy: ISecLinkStrategy) {
        val end = System.currentTimeMillis() + 5000
        while (!strategy.isPrepared() && System.currentTimeMillis() < end) Thread.sleep(20)
    }

    @Test
    fun linksAreCheckedBeforeSecLinkStartsAndBackIsHeldOnUnsafePages() {
        val app = RuntimeEnvironment.getApplication()
        val server = LinkCheckServer(listOf("trusted.example"))
        try {
            app.getSharedPreferences(ContextExt.SP_NAME, Context.MODE_PRIVATE).edit()
                .putString(SeclinkHelper.KEY_LINK_HOST, server.root()).commit()
            assertFalse(SeclinkHelper.initSecLink(app))
            PrivacyManager.agree()
            ContextExtHelper.get().appContext().updateDeviceIds("device-1", "install-1")
            assertTrue(SeclinkHelper.initSecLink(app))

            // A host of the allow-list is trusted without asking the server.
            val listed = pageAt("https://support.google.com/help")
            assertTrue(listed.canGoBack())

            val unsafe = pageAt("https://evil.example/x")
            awaitVerdict(unsafe.secLinkStrategy!!)
            assertFalse(unsafe.canGoBack())
            unsafe.goBack()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(0, shadowOf(unsafe).goBackInvocations)

            val checked = pageAt("https://www.trusted.example/a")
            Thread.sleep(300)
            assertTrue(checked.canGoBack())
            checked.goBack()
            assertEquals(1, shadowOf(checked).goBackInvocations)
        } finally {
            server.stop()
        }
    }
}
