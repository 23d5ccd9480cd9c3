// Stand-in for the hybrid monitor SDK's tracing callbacks (SDK not available here): the actions a
// trace goes through, the log levels, and the listener base whose dispatch entry points hand each
// action to the matching callback.
package com.bytedance.android.monitorV2.timing.issue

import org.json.JSONObject

enum class TracingAction { Start, Mark, CommonChange, ReceivedIssue, ReceivedCustom, End }

enum class TracingLogLevel { Info, Warn, Error }

interface TracingLogListener {
    fun onLog(log: String, level: TracingLogLevel)
}

abstract class TracingActionListener {
    fun onStart(traceId: String) = onTracingStart(traceId)

    fun onMark(traceId: String, name: String?, ts: Long?) = onUserMark(traceId, name, ts)

    fun onCommonChange(traceId: String, key: String?, value: Any?) = onTraceTag(traceId, key, value)

    fun onIssue(traceId: String, issueType: String?, info: JSONObject?) = onIssueLog(traceId, issueType, info)

    fun onCustom(traceId: String, eventName: String?, info: JSONObject?) = onJsonLog(traceId, eventName, info)

    fun onEnd(traceId: String) = onTracingEnd(traceId)

    open fun onTracingStart(traceId: String) {}

    open fun onTracingEnd(traceId: String) {}

    open fun onTraceTag(traceId: String, tagName: String?, value: Any?) {}

    open fun onIssueLog(traceId: String, issueType: String?, event: JSONObject?) {}

    open fun onUserMark(traceId: String, name: String?, value: Long?) {}

    open fun onJsonLog(traceId: String, logLabel: String?, content: JSONObject?) {}
}
