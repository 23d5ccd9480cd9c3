/*
 * Tests how HybridTracing turns trace data into reports. It covers MDM documents that choose which
 * bid and pid pairs are reported and compute their metrics, registering MDMs from config,
 * reporting issues when a trace ends, holding timing back until the page view is attached, and the
 * priority between a bid's sources. setUp empties the shared MDM map and the recorded reporter and
 * APM events, and it turns SparkTraceIssue on. tearDown turns it back off, because these shared
 * objects would otherwise carry state from one test into the next.
 */
package com.bytedance.android.monitorV2

import android.view.View
import com.bytedance.android.monitorV2.checker.AppLogReporter
import com.bytedance.android.monitorV2.standard.ContainerDataCache
import com.bytedance.android.monitorV2.experiment.HybridLibraSetting
import com.bytedance.android.monitorV2.timing.CommonProperties
import com.bytedance.android.monitorV2.timing.issue.DefaultTracingObserver
import com.bytedance.android.monitorV2.timing.issue.HybridIssueClassifyManager
import com.bytedance.android.monitorV2.timing.issue.HybridIssueTracingConfig
import com.bytedance.android.monitorV2.timing.mdm.MdmDocumentParser
import com.bytedance.apm.ApmAgent
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.ref.WeakReference
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class HybridTracingTest {

    @Before
    fun setUp() {
        HybridTracing.mdmMap.clear()
        AppLogReporter.reported.clear()
        ApmAgent.events.clear()
        HybridLibraSetting.SparkTraceIssue.enabled = true
    }

    @After
    fun tearDown() {
        HybridLibraSetting.SparkTraceIssue.enabled = false
    }

    @Test
    fun sparkEventIsReportedWithTheMetricsOfEachMdmThatAllowsItsBid() {
        // The document allows only pid home of bid shop, copies page.url into the body and
        // computes fcp as t.fcp minus t.start.
        val mdm = MdmDocumentParser.parse(
            JSONObject(
                """{"name":"page_load","bid_allow_list":{"shop":{"pid_allow_list":["home"]}},
                   "attributes":["page.url"],
                   "metrics":[{"name":"fcp","eval":{"method":"minus","args":["t.fcp","t.start"]}}]}"""
            )
        )
        assertEquals(emptyList<String>(), mdm.parseInfo.errors)
        HybridTracing.mdmMap[mdm.name] = mdm

        // With t.fcp at 350 and t.start at 100, fcp should come out as 350 - 100 = 250.
        val trace = JSONObject().put("common_bid", "shop").put("common_pid", "home")
            .put("page.url", "https://a/b").put("t.start", 100L).put("t.fcp", 350L)
        HybridTracing.reportSparkEvent(trace)
        // another page of the same bid is not traced by this document
        HybridTracing.reportSparkEvent(JSONObject(trace.toString()).put("common_pid", "cart"))

        // Only the home trace is reported; the cart copy is dropped, which leaves a single entry.
        assertEquals(1, AppLogReporter.reported.size)
        val (event, body) = AppLogReporter.reported[0]
        // The event name is bd_hybrid_monitor_tracing_ followed by the MDM's name, and the body
        // spells page.url as page_url.
        assertEquals("bd_hybrid_monitor_tracing_page_load", event)
        assertEquals(250L, body.getLong("fcp"))
        assertEquals("https://a/b", body.getString("page_url"))
        assertEquals("home", body.getString("common_pid"))
    }

    @Test
    fun initializeRegistersTheMdmsOfItsConfig() {
        HybridLibraSetting.SparkTraceIssue.enabled = false
        val mdm = JSONObject().put("name", "page_load").put("bid_allow_list", "all").put("attributes", JSONArray().put("page.url"))
            .put("metrics", JSONArray().put(JSONObject("""{"name":"fcp","eval":{"method":"minus","args":["t.fcp","t.start"]}}""")))
        HybridTracing.config = JSONObject().put("is_enable", 1).put("mdms", JSONArray().put(mdm))
        // initialize runs on a separate thread and join waits for it, so the map is checked only
        // after initialize has finished.
        thread { HybridTracing.initialize(RuntimeEnvironment.getApplication()) }.join()
        assertEquals(setOf("page_load"), HybridTracing.mdmMap.keys)
        assertTrue(HybridTracing.isAllowedContainer("page.url"))
    }

    @Test
    fun endedTraceReportsItsSevereIssuesOnly() {
        // Loading a null config puts the default issue tracing and classify rules in place, the
        // same defaults that IssueClassifyTest checks.
        HybridIssueTracingConfig.loadConfig(null)
        HybridIssueClassifyManager.loadConfig(null)
        val traceId = "trace-issues"
        // the page's view, which the Lynx monitor attaches to its container
        ContainerDataCache.getOrCreate(traceId).viewRef = WeakReference(View(RuntimeEnvironment.getApplication()))
        // Under the default Lynx rules, nativeError with code 102 rates level 7, and its
        // 150-character message should come back cut to 100 characters.
        HybridTracing.registerIssue(traceId, "nativeError", JSONObject().put("error_code", 102).put("error_msg", "x".repeat(150)))
        // The blank issue is left out of the report, so nativeError is the only issue that
        // remains.
        HybridTracing.registerIssue(traceId, "blank", JSONObject().put("is_blank", true))

        DefaultTracingObserver().onEnd(traceId)

        val (name, body) = ApmAgent.events.single()
        assertEquals("bd_hybrid_monitor_p_zero", name)
        val issues = body!!.getJSONObject("extra").getJSONArray("issues")
        assertEquals(1, issues.length())
        val issue = issues.getJSONObject(0)
        assertEquals("nativeError", issue.getString("type"))
        assertEquals(102, issue.getInt("error_code"))
        assertEquals(100, issue.getString("error_msg").length)
        // the issues space is kept out of the timeline; the page's common properties go along
        assertEquals(0, body.getJSONObject("extra").getJSONObject("mark_footprint").length())
        // No engine type was set for this trace, so commons carries unknown.
        assertEquals("unknown", body.getJSONObject("extra").getJSONObject("commons").getString("common_engine_type"))
    }

    @Test
    fun timingWrittenBeforeThePageViewIsAttachedJoinsItsTraceOnAttach() {
        val traceId = "trace-pending"
        // getContainerTiming returns the trace's timing space. Node paths use dots for nesting and
        // [] for arrays, so each set on fetch[].duration adds a new element.
        val ns = HybridTracing.getContainerTiming(traceId)
        ns.node("page.start").set(100L)
        ns.node("fetch[].duration").set(30L)
        ns.node("fetch[].duration").set(45L)
        // held back while the container has no page view
        assertEquals("{}", ns.toJSONObject().toString())

        // Attaching the view lets the held-back timing join the trace, and the next read then
        // shows all of it.
        ContainerDataCache.getOrCreate(traceId).viewRef = WeakReference(View(RuntimeEnvironment.getApplication()))
        ns.node("page.end").set(300L)

        val json = ns.toJSONObject()
        assertEquals(100L, json.getJSONObject("page").getLong("start"))
        assertEquals(300L, json.getJSONObject("page").getLong("end"))
        val fetches = json.getJSONArray("fetch")
        // The two fetch durations stay as separate elements in the order they were written, 30
        // then 45.
        assertEquals(listOf(30L, 45L), (0 until fetches.length()).map { fetches.getJSONObject(it).getLong("duration") })
    }

    @Test
    fun arrayTimingWrittenAfterThePageViewIsAttachedJoinsItsTrace() {
        val traceId = "trace-attached"
        val ns = HybridTracing.getContainerTiming(traceId)
        ContainerDataCache.getOrCreate(traceId).viewRef = WeakReference(View(RuntimeEnvironment.getApplication()))
        ns.node("fetch[].duration").set(30L)
        ns.node("fetch[].duration").set(45L)

        val fetches = ns.toJSONObject().getJSONArray("fetch")
        assertEquals(listOf(30L, 45L), (0 until fetches.length()).map { fetches.getJSONObject(it).getLong("duration") })
    }

    @Test
    fun bidFromTheFrontEndIsNotOverriddenByTheUrlRule() {
        val properties = CommonProperties()
        // A bid from the uri_regex source is kept while no source of higher priority has set one.
        properties.bid.update("shop", "uri_regex")
        assertEquals("shop", properties.bid.read())
        properties.bid.update("live", "fe")
        // Once the fe source has set live, a later uri_regex update does not replace it.
        properties.bid.update("shop", "uri_regex")
        assertEquals("live", properties.bid.read())
        // a blank bid never replaces one that was set
        properties.bid.update(" ", "fe")
        assertEquals("live", properties.bid.read())
    }
}
