/*
 * Checks the bridge setup. BridgeManager.init with a BridgeConfig must register a
 * DeviceBridgeModule, and addWhiteHosts fills the host list that privilegeService checks. A
 * private bridge method registered on two WebViews must run only for the page whose host is on
 * that list. The privilege service is reached through BridgeManager in both tests, so its host
 * list is emptied before each one.
 */
package com.lm.components.bridge

import com.lm.components.bridge.depends.IDevice
import com.lm.components.bridge.depends.ILog
import android.webkit.WebView
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.js.JsBridgeManager
import com.lm.components.bridge.impl.BridgeServiceImpl
import com.lm.components.bridge.module.DeviceBridgeModule
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BridgeManagerTest {

    /**
     * whiteHosts is reached through the BridgeManager object rather than a fresh instance, so it
     * is cleared here to keep hosts added by one test from changing the other.
     */
    @Before
    fun clearWhiteHosts() = BridgeManager.privilegeService.whiteHosts.clear()

    @Test
    fun initRegistersTheDeviceModuleAndWhiteHostsLimitThePrivilegedPages() {
        // The log's methods are left empty because the test only needs an ILog to pass to init.
        val log = object : ILog {
            override fun d(tag: String, msg: String) {}
            override fun e(tag: String, msg: String) {}
        }
        val device = object : IDevice {
            override fun getDeviceId() = "1"
        }
        // The arguments are positional. The ninth is an empty list here, while the second test
        // passes listOf("example.test") in the same place.
        val config = BridgeConfig(
            false, true, true, 1, "1.0", "key", "example.test", "example.test", emptyList(), device
        )
        BridgeManager.init(RuntimeEnvironment.getApplication(), config, log)
        assertTrue(BridgeManager.getModules().any { it is DeviceBridgeModule })

        val privilege = BridgeManager.privilegeService
        // This check runs while the host list is still empty from clearWhiteHosts, before
        // addWhiteHosts is called.
        assertTrue(privilege.b("https://anything.test/page"))
        BridgeManager.addWhiteHosts(listOf("example.test"))
        // After the host is added, b is given the exact host, then a subdomain, then a host that
        // only ends in the same letters, then an empty string, and last text that is not a URL.
        assertTrue(privilege.b("https://example.test/page"))
        assertTrue(privilege.b("https://m.example.test/page"))
        assertFalse(privilege.b("https://badexample.test/page"))
        assertFalse(privilege.b(""))
        assertFalse(privilege.b("not a url"))
    }

    class PingModule {
        var calls = 0

        /**
         * The second test relies on this private privilege: the same method is reachable from both
         * WebViews, and the test expects only the listed host's call to run it.
         */
        @BridgeMethod(value = "ping", privilege = "private")
        fun ping() {
            calls++
        }
    }

    @Test
    fun bridgeSdkSetUpByTheServiceLetsOnlyWhiteListedPagesCallPrivateMethods() {
        val config = BridgeConfig(
            false, true, true, 1, "1.0", "key", "example.test", "example.test", listOf("example.test"),
            object : IDevice { override fun getDeviceId() = "1" }
        )
        BridgeManager.init(RuntimeEnvironment.getApplication(), config, object : ILog {
            override fun d(tag: String, msg: String) {}
            override fun e(tag: String, msg: String) {}
        })
        BridgeServiceImpl().initBridgeSDK()

        val module = PingModule()
        val allowed = WebView(RuntimeEnvironment.getApplication()).apply { loadUrl("https://m.example.test/page") }
        val other = WebView(RuntimeEnvironment.getApplication()).apply { loadUrl("https://other.test/page") }
        // Both WebViews share one PingModule instance, so calls counts invocations from either
        // page.
        JsBridgeManager.INSTANCE.registerJsBridgeWithWebView(module, allowed)
        JsBridgeManager.INSTANCE.registerJsBridgeWithWebView(module, other)

        assertTrue(JsBridgeManager.INSTANCE.call(allowed, "ping", JSONObject(), "1"))
        assertFalse(JsBridgeManager.INSTANCE.call(other, "ping", JSONObject(), "2"))
        // A count of 1 shows the call from other.test never reached ping, rather than only
        // returning false.
        assertEquals(1, module.calls)
    }
}
