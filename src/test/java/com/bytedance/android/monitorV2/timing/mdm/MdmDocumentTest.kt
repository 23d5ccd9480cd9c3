/*
 * Tests how MDM documents are parsed and used. It covers bid and pid allow and deny lists, errors
 * recorded for bad parts while the good parts still work, metrics given as a reference or a
 * literal, and documents that extend others registered in HybridTracing.mdmMap. tearDown turns
 * filtering back on and empties the map, because both are shared.
 */
package com.bytedance.android.monitorV2.timing.mdm

import com.bytedance.android.monitorV2.HybridTracing
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MdmDocumentTest {

    @After
    fun tearDown() {
        HybridTracing.setFilterEnabled(true)
        HybridTracing.mdmMap.clear()
    }

    @Test
    fun bidAndPidListsDecideWhoIsTraced() {
        // shop allows every pid except debug; live is allowed by name but also denied; other is
        // not listed at all.
        val acl = MdmBidACL(
            JSONObject(
                """{"bid_allow_list":{"shop":{"pid_allow_list":"all","pid_deny_list":["debug"]},"live":{}},
                   "bid_deny_list":["live"]}"""
            )
        )
        assertTrue(acl.isBidPidAllowed("shop", "home"))
        assertFalse(acl.isBidPidAllowed("shop", "debug"))
        // deny wins over allow
        assertFalse(acl.isBidPidAllowed("live", "home"))
        assertFalse(acl.isBidPidAllowed("other", "home"))

        val all = MdmBidACL(JSONObject("""{"bid_allow_list":"all","bid_deny_list":["blocked"]}"""))
        assertTrue(all.isBidPidAllowed("any", "any"))
        assertFalse(all.isBidPidAllowed("blocked", "any"))
        // no allow list refuses everything, unless filtering is off
        assertFalse(MdmBidACL(JSONObject()).isBidPidAllowed("shop", "home"))
        HybridTracing.setFilterEnabled(false)
        // With filtering off, even an ACL with no lists allows every pair.
        assertTrue(MdmBidACL(JSONObject()).isBidPidAllowed("shop", "home"))
    }

    @Test
    fun badDocumentsRecordTheirErrors() {
        // A document made of only an empty metrics list is reported as having errors.
        assertTrue(MdmDocumentParser.parse(JSONObject("""{"metrics":[]}""")).hasErrors())
        val mdm = MdmDocumentParser.parse(
            JSONObject(
                """{"name":"m","attributes":{"common_url":"url"},"metrics":[
                   {"name":"a","eval":{"method":"sqrt","args":[1]}},
                   {"name":"b"},
                   {"name":"c","eval":{"method":"add","args":["t.x",5]}}]}"""
            )
        )
        // Only c survives: a, which uses the unknown method sqrt, and b, which has no eval, are
        // dropped, and three errors are recorded in all.
        assertEquals(3, mdm.parseInfo.errors.size)
        assertEquals(setOf("c"), mdm.metrics.keys)
        // An attributes object maps each input key to its name in the result, so common_url is
        // read and then written as url.
        assertEquals(setOf("common_url"), mdm.parseInfo.attributes)
        val result = mdm.evaluate(JSONObject().put("t.x", 10L).put("common_url", "u"))
        assertEquals(15L, result.getLong("c"))
        assertEquals("u", result.getString("url"))
    }

    @Test
    fun metricsMayEvaluateAReferenceOrALiteral() {
        val mdm = MdmDocumentParser.parse(
            JSONObject("""{"name":"m","metrics":[{"name":"fcp","eval":"t.fcp"},{"name":"bad","eval":true},{"name":"one","eval":1}]}""")
        )
        // A boolean eval is rejected, while a string reference and a number literal are kept.
        assertEquals(setOf("fcp", "one"), mdm.metrics.keys)
        val result = mdm.evaluate(JSONObject().put("t.fcp", 350L))
        assertEquals(350L, result.getLong("fcp"))
        assertEquals(1L, result.getLong("one"))
    }

    @Test
    fun extendedDocumentsAddTheirMetrics() {
        val base = MdmDocumentParser.parse(
            JSONObject("""{"name":"base","metrics":[{"name":"total","eval":{"method":"add","args":["t.a","t.b"]}}]}""")
        )
        HybridTracing.mdmMap[base.name] = base
        // page extends base and a name that is not in the map; the missing name adds nothing, and
        // base's total still comes through as 2 + 3 = 5, next to a2 = 2 + 2 = 4.
        val page = MdmDocumentParser.parse(
            JSONObject("""{"name":"page","extends":["base","missing"],"metrics":[{"name":"a2","eval":{"method":"add","args":["t.a","t.a"]}}]}""")
        )
        val result = page.evaluate(JSONObject().put("t.a", 2L).put("t.b", 3L))
        assertEquals(5L, result.getLong("total"))
        assertEquals(4L, result.getLong("a2"))
    }
}
