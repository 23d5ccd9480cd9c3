// Stand-in for the hybrid monitor SDK's parsed tracing settings (SDK not available here): the
// "format_logs" section (what the tracing log shows) and the "single_event" section (which issues
// one end-of-trace event reports).
package com.bytedance.android.monitorV2.timing.issue

import org.json.JSONArray
import org.json.JSONObject

/** bid_allow_list: "all", an array of bids, or an object of bid -> {allow_pid_list: "all" | [..]}. */
private fun allows(section: JSONObject?, bid: String?, pid: String?): Boolean {
    if (section == null || section.optInt("is_enable", 0) != 1) return false
    return when (val bids = section.opt("bid_allow_list")) {
        "all" -> true
        is JSONArray -> (0 until bids.length()).any { bids.optString(it) == bid }
        is JSONObject -> bids.optJSONObject(bid ?: return false)?.let { rule ->
            when (val pids = rule.opt("allow_pid_list")) {
                "all" -> true
                is JSONArray -> (0 until pids.length()).any { pids.optString(it) == pid }
                else -> false
            }
        } ?: false
        else -> false
    }
}

class IssueTracingLogConfig(json: JSONObject?) {
    val fullPicture: JSONObject? = json?.optJSONObject("full_picture")
    val levelConfig: String? = json?.optJSONObject("issue_config")?.optString("level_config")?.takeIf { it.isNotEmpty() }
    val errorLogMinLevel: Int? = json?.optJSONObject("issue_config")?.takeIf { it.has("error_log_min_level") }?.optInt("error_log_min_level")
    val keyPoints: JSONObject? = json?.optJSONObject("key_points")
    val keyCommons: JSONObject? = json?.optJSONObject("key_commons")
    private val userMarkLogs: JSONObject? = json?.optJSONObject("user_mark_logs")
    private val customLogs: JSONObject? = json?.optJSONObject("custom_logs")

    fun isUserMarkEnabled(bid: String?, pid: String?): Boolean = allows(userMarkLogs, bid, pid)

    /** The label is not filtered here: custom logs go by bid and pid. */
    fun isCustomLogEnabled(label: String?, bid: String, pid: String): Boolean = allows(customLogs, bid, pid)
}

class IssueTracingEventConfig(json: JSONObject?) {
    private val issuesPickup: JSONObject? = json?.optJSONObject("issues_pickup")
    val maxFieldLength: Int? = json?.takeIf { it.has("max_field_length") }?.optInt("max_field_length")
    val levelConfig: String? = json?.optJSONObject("report_condition")?.optString("level_config")?.takeIf { it.isNotEmpty() }
    val minimumLevel: Int? = json?.optJSONObject("report_condition")?.optInt("minimum_level", 1) ?: 1
    val timelinePickup: JSONObject? = json?.optJSONObject("timeline_pickup")

    /** The fields of [issueType] an event carries; none for a type not listed. */
    fun issuePickup(issueType: String): List<String> =
        issuesPickup?.optJSONArray(issueType)?.let { array -> (0 until array.length()).map { array.optString(it) } } ?: emptyList()
}
