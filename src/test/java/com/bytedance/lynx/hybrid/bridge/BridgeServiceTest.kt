/*
 * Exercises the bridge call path: a call names a method and the page url, and auth filtering
 * decides from the url's host and the method's access whether the method runs. Results and
 * refusals are recorded in the global view monitor. bridge() builds a fresh service each time,
 * with one safe host and one public method, registers the two fake methods and attaches the
 * service to a kit view. call() returns only the "code" field, where the assertions expect 1 for a
 * call that ran and -1 for a refused one.
 */
package com.bytedance.lynx.hybrid.bridge

import com.bytedance.android.monitorV2.lynx.LynxViewMonitor
import com.bytedance.lynx.hybrid.LynxKitView
import com.bytedance.sdk.xbridge.auth.PermissionPool
import com.bytedance.sdk.xbridge.auth.filter.IAuthFilter
import com.bytedance.sdk.xbridge.protocol.entity.BridgeCall
import com.bytedance.sdk.xbridge.registry.core.BDXBridgeContextWrapper
import com.bytedance.sdk.xbridge.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.registry.core.XBridgePlatformType
import com.bytedance.sdk.xbridge.registry.core_api.BDXBridge
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BridgeServiceTest {

    /**
     * Echo has PRIVATE access and returns its text param under "echo". It runs only when the host
     * passes the check.
     */
    class Echo : IDLXBridgeMethod, BDXBridge.Handler {
        override val name = "test.echo"
        override val access = IDLXBridgeMethod.Access.PRIVATE
        override fun handle(params: JSONObject, context: BDXBridgeContextWrapper) = JSONObject().put("echo", params.getString("text"))
    }

    /**
     * Vault has SECURE access and returns an empty object. bridge() lists its name in
     * publicMethods.
     */
    class Vault : IDLXBridgeMethod, BDXBridge.Handler {
        override val name = "test.vault"
        override val access = IDLXBridgeMethod.Access.SECURE
        override fun handle(params: JSONObject, context: BDXBridgeContextWrapper) = JSONObject()
    }

    private fun bridge(): BridgeService {
        val context = RuntimeEnvironment.getApplication()
        val kitView = LynxKitView(context, null, null, null, null)
        return BridgeService().apply {
            // Hosts are expected to match by domain suffix: m.trusted.example passes, while
            // nottrusted.example is refused.
            safeHosts += "trusted.example"
            publicMethods += "test.vault"
            registerMethod(Echo::class.java, XBridgePlatformType.ALL)
            registerMethod(Vault::class.java, XBridgePlatformType.ALL)
            onKitViewCreated(context, kitView, null)
        }
    }

    private fun call(bridge: BridgeService, name: String, url: String) =
        bridge.bdxBridge.handleCall(name, url, JSONObject().put("text", "hi")).getInt("code")

    @Test
    fun callsFromSafeHostsRunAndAreReportedToTheLynxMonitor() {
        // The monitor is global, so only the infos added after this count are checked. The single
        // new report has status 0.
        val before = LynxViewMonitor.a().infos.size
        val answer = bridge().bdxBridge.handleCall("test.echo", "https://m.trusted.example/page", JSONObject().put("text", "hi"))
        assertEquals("hi", answer.getJSONObject("data").getString("echo"))
        val report = LynxViewMonitor.a().infos.drop(before).single()
        assertEquals("test.echo", report.name)
        assertEquals(0, report.status)
    }

    @Test
    fun authFilterLetsOnlySafeHostsAndPublicMethodsThrough() {
        val bridge = bridge()
        val errorsBefore = LynxViewMonitor.a().errors.size
        // Both unsafe hosts are refused with -1, and each refusal adds one monitor error with
        // status 1. The public vault call adds no error, which is why exactly two errors are
        // expected.
        assertEquals(-1, call(bridge, "test.echo", "https://evil.example/page"))
        assertEquals(-1, call(bridge, "test.echo", "https://nottrusted.example/page"))
        // A secure method is not granted by the host list, but a public method name lets it through.
        assertEquals(1, call(bridge, "test.vault", "https://evil.example/page"))
        val errors = LynxViewMonitor.a().errors.drop(errorsBefore)
        assertEquals(listOf(1, 1), errors.map { it.status })
    }

    /**
     * defaultSafeHosts apply only while safeHosts is empty. Once any own host is added,
     * default.example is refused.
     */
    @Test
    fun defaultListsApplyOnlyWhileTheOwnListsAreEmpty() {
        val bridge = bridge()
        bridge.safeHosts.clear()
        bridge.defaultSafeHosts += "default.example"
        assertEquals(1, call(bridge, "test.echo", "https://default.example/page"))
        bridge.safeHosts += "other.example"
        assertEquals(-1, call(bridge, "test.echo", "https://default.example/page"))
    }

    @Test
    fun aPublicMethodFromAnUnsafeHostRunsWithPublicAccess() {
        val bridge = bridge()
        var access: PermissionPool.Access? = null
        // This extra filter records the access level the call carries and always lets the call
        // through.
        bridge.bdxBridge.b(object : IAuthFilter {
            override fun a(bridgeCall: BridgeCall): Boolean {
                access = bridgeCall.access
                return true
            }
        })
        assertEquals(1, call(bridge, "test.vault", "https://evil.example/page"))
        assertEquals(PermissionPool.Access.PUBLIC, access)
    }
}
