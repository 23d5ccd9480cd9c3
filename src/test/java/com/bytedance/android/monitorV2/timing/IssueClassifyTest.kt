/*
 * Tests the default issue classification rules and the metric expressions that MDM documents are
 * built from. The level helper reloads the default rules before each classification, so no call
 * sees rules that another call loaded. classify returns a level or null. A rule set named in the
 * last argument falls back to its parent's rules for any issue it does not cover itself.
 */
package com.bytedance.android.monitorV2.timing

import com.bytedance.android.monitorV2.timing.eval.Add
import com.bytedance.android.monitorV2.timing.eval.Compare
import com.bytedance.android.monitorV2.timing.eval.Duration
import com.bytedance.android.monitorV2.timing.issue.HybridIssueClassifyManager
import com.bytedance.android.monitorV2.timing.issue.IssueClassifyRuleEngine
import com.bytedance.android.monitorV2.timing.mdm.MdmParseInfo
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IssueClassifyTest {

    private fun level(issue: String, info: String, engine: IssueClassifyRuleEngine): Int? {
        HybridIssueClassifyManager.loadConfig(null)
        return HybridIssueClassifyManager.classify(issue, JSONObject(info), engine, null)
    }

    @Test
    fun lynxErrorsAreClassifiedByTheDefaultRules() {
        assertEquals(7, level("nativeError", """{"error_code":102}""", IssueClassifyRuleEngine.Lynx))
        // 200 <= code < 400 through the combined rule
        assertEquals(1, level("nativeError", """{"error_code":250}""", IssueClassifyRuleEngine.Lynx))
        assertEquals(3, level("nativeError", """{"error_code":450}""", IssueClassifyRuleEngine.Lynx))
        // a web rule does not apply to a Lynx page
        assertEquals(3, level("nativeError", """{"scene":"main_frame"}""", IssueClassifyRuleEngine.Lynx))
        // An issue type with no rule of its own gets 3, the same level as code 450 and the
        // web-only scene.
        assertEquals(3, level("unknown", "{}", IssueClassifyRuleEngine.Lynx))
    }

    @Test
    fun aSetTakesTheRulesOfItsParentForIssuesItHasNoRulesFor() {
        HybridIssueClassifyManager.loadConfig(null)
        val lynx = IssueClassifyRuleEngine.Lynx
        assertEquals(7, HybridIssueClassifyManager.classify("nativeError", JSONObject("""{"error_code":102}"""), lynx, "blank_attributes"))
        assertEquals(3, HybridIssueClassifyManager.classify("unknown", JSONObject(), lynx, "blank_attributes"))
        // its own rule for blank replaces the parent's
        assertEquals(0, HybridIssueClassifyManager.classify("blank", JSONObject("""{"effective_percentage":0}"""), lynx, "blank_attributes"))
    }

    @Test
    fun metricExpressionsEvaluateOverTimingData() {
        val data = JSONObject().put("t.start", 100L).put("t.mid", 250L).put("t.end", 400L)
        val info = MdmParseInfo()
        // Duration over t.end and t.start gives 400 - 250 = 150, because t.mid at 250 lies between
        // them and is used in place of t.start.
        val duration = Duration(JSONArray().put("t.end").put("t.start")).also { it.parse(info) }
        // a recorded point between start and end replaces the start
        assertEquals(150L, duration.evaluate(data))
        val add = Add(JSONArray().put("t.start").put(5)).also { it.parse(info) }
        // Add sums a reference and a literal: 100 + 5 = 105.
        assertEquals(105L, add.evaluate(data))
        val compare = Compare(JSONArray().put("t.end").put(">").put("t.missing")).also { it.parse(info) }
        // Comparing against a missing key gives the string -2 rather than a boolean.
        assertEquals("-2", compare.evaluate(data))
        assertEquals(emptyList<String>(), info.errors)
        // An unsupported operator such as != makes parse return false.
        assertFalse(Compare(JSONArray().put("t.end").put("!=").put(1)).parse(MdmParseInfo()))
    }
}
