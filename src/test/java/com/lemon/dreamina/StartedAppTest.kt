/*
 * Runs the app's set-up through the Started application, which points the API host at the stub
 * server. The test then checks that the commerce platform's base URL is that server over https,
 * and that a Compose resource string read with getString resolves to "load_failed_title".
 */
package com.lemon.dreamina

import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.Res
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.load_failed_title
import com.bytedance.dreamina.stubserver.AppServer
import com.bytedance.sdk.account.PassportTestServer.waitFor
import com.lemon.lv.clipmonetize.platform.PlatformService
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.getString
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The README start: the app's set-up runs over the API server replacement, with its content providers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApp.Started::class)
class StartedAppTest {

    @Test
    fun theCommercePlatformReadsTheServerAndComposeStringsReadTheirContext() {
        // getInstance fails until start-up has created the platform, so it is polled inside
        // runCatching until it succeeds.
        waitFor { runCatching { PlatformService.getInstance() }.isSuccess }
        // The expected host comes from calling AppServer.start() again, so this passes only if
        // that call returns the same host Started saved.
        assertEquals("https://" + AppServer.start(), PlatformService.getInstance().baseUrl)
        assertEquals("load_failed_title", runBlocking { getString(Res.string.load_failed_title) })
    }
}
