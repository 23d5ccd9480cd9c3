/*
 * Tests how bridge permissions are resolved. A namespace's URL rules for a host are matched
 * against a call's URL and merged into one rule, and a second URL that differs only in its query
 * gets the same rule object back. Access registered for a method under DEFAULT is found when
 * checked from a web context but not from a lynx one.
 */
package com.bytedance.sdk.xbridge.auth

import android.util.LruCache
import com.bytedance.sdk.xbridge.auth.entity.PermissionConfig
import com.bytedance.sdk.xbridge.auth.entity.PermissionConfigNamespace
import com.bytedance.sdk.xbridge.protocol.BridgeContext
import com.bytedance.sdk.xbridge.protocol.entity.BridgeCall
import com.bytedance.sdk.xbridge.registry.core.IDLXBridgeMethod
import java.util.regex.Pattern
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PermissionConfigTest {

    @Test
    fun urlRuleTakesTheHighestMatchingAccessAndMergesMethodLists() {
        val namespace = PermissionConfigNamespace().apply {
            tag = "host"
            ruleCache = LruCache(8)
            // Only the first two patterns match the call URL; the third never does, so its SECURE
            // access and method d play no part.
            configsByHost = mapOf(
                "example.com" to listOf(
                    PermissionConfig(Pattern.compile("https://www\\.example\\.com/"), PermissionPool.Access.PRIVATE, listOf("a"), emptyList()),
                    PermissionConfig(Pattern.compile("https://www\\.example\\.com/pay"), PermissionPool.Access.PROTECTED, listOf("b"), listOf("c")),
                    PermissionConfig(Pattern.compile("https://other"), PermissionPool.Access.SECURE, listOf("d"), emptyList())
                )
            )
        }
        // Expected trace: PRIVATE from the first rule wins over PROTECTED from the second, the
        // included lists merge to a and b, the excluded list is c, and one status 0 is added to
        // the call's auth report.
        val call = BridgeCall("a", "https://www.example.com/pay?x=1")

        val rule = namespace.resolveRule(call.url, call)

        assertEquals(PermissionPool.Access.PRIVATE, rule.access)
        assertEquals(setOf("a", "b"), rule.includedMethods)
        assertEquals(setOf("c"), rule.excludedMethods)
        assertEquals(listOf(0), call.authReport.statuses)
        // A second URL that differs only in its query returns the cached rule object itself.
        assertSame(rule, namespace.resolveRule("https://www.example.com/pay?y=2", call))
    }

    @Test
    fun registeredAccessIsFoundInItsNamespaceOnly() {
        val registry = object : BridgeContext.BridgeRegistry {
            override fun findMethod(context: BridgeContext, name: String): IDLXBridgeMethod? = null
        }
        // open is registered under DEFAULT and close under lynx, each with a bridge-method access
        // that checkAccess reports as a PermissionPool access.
        PermissionHolder.registerAccess("open", "DEFAULT", IDLXBridgeMethod.Access.PRIVATE)
        PermissionHolder.registerAccess("close", "lynx", IDLXBridgeMethod.Access.SECURE)

        // From a web context, open finds its DEFAULT entry; from a lynx context it finds none and
        // gives null.
        assertEquals(PermissionPool.Access.PRIVATE, PermissionHolder.checkAccess(BridgeContext("web", registry), "web", "open"))
        assertNull(PermissionHolder.checkAccess(BridgeContext("lynx", registry), "lynx", "open"))
    }
}
