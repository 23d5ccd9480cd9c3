/*
 * Turns tracing callbacks into log lines and, when a trace ends, into a single issue report. Each
 * callback reads its settings from HybridIssueTracingConfig. Most callbacks return early while the
 * section they need is null. At trace end, the container's timing namespace is read and
 * HybridIssueClassifyManager gives each recorded issue a level. Issues above level 0 are cut down
 * to their configured fields, and the report is sent only when the highest level reaches the
 * configured minimum. The other callbacks look up labels or levels in the log section and pass
 * formatted text to HybridTracing's log listeners.
 */
package com.bytedance.android.monitorV2.timing.issue

import com.bytedance.android.monitorV2.HybridTracing
import com.bytedance.android.monitorV2.dataprocessor.filterBy
import com.bytedance.android.monitorV2.dataprocessor.keyFilter
import com.bytedance.android.monitorV2.dataprocessor.lengthFilter
import com.bytedance.android.monitorV2.dataprocessor.mergeFrom
import com.bytedance.android.monitorV2.dataprocessor.spaceFilter
import com.bytedance.android.monitorV2.entity.CustomInfo
import com.bytedance.android.monitorV2.event.CustomEvent
import com.bytedance.android.monitorV2.event.HybridEvent
import com.bytedance.android.monitorV2.timing.TimingNS
import com.bytedance.apm.ApmAgent
import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class DefaultTracingObserver : TracingActionListener() {

    override fun onTracingStart(traceId: String) {
        HybridTracing.notifyLogListeners("$traceId: tracing start", TracingLogLevel.Info)
    }

    @Throws(JSONException::class)
    override fun onTracingEnd(traceId: String) {
        val ns = HybridTracing.getContainerTiming(traceId)
        // The end is logged before the empty check, so a trace with no timing data still produces
        // an end log line.
        logTracingEnd(traceId, ns)
        if (ns.isEmpty()) return
        val issuesNS = ns.child("issues")
        // Without an event config nothing past this point runs, though the end log above has
        // already gone out.
        val sendConfig = HybridIssueTracingConfig.eventConfig ?: return
        // Each key of this object is an issue type, and its value is an array of issue objects;
        // the loop below walks these arrays.
        val issueTracing = issuesNS.toJSONObject()
        val visit = HybridTracing.getPageVisit(traceId)
        // Only an engine type that reads exactly "web" selects Web. A missing page visit, a
        // missing property or any other value falls through to Lynx.
        val engine: IssueClassifyRuleEngine = if (visit?.commonProperties?.engineType?.read() == "web") {
            IssueClassifyRuleEngine.Web
        } else {
            IssueClassifyRuleEngine.Lynx
        }
        var highestLevel: Int? = null
        val issues = JSONArray()
        for (issueType in issueTracing.keys()) {
            val issuesArray = issueTracing.optJSONArray(issueType)
            for (index in 0 until issuesArray.length()) {
                val issue = issuesArray.optJSONObject(index)
                val level = HybridIssueClassifyManager.classify(
                    issueType, issue, engine,
                    sendConfig.levelConfig
                )
                // A null highestLevel is always overwritten, even by a null level, and a null
                // level never replaces a set one. Example: the levels null, 3, null, 7 leave
                // highestLevel at null, 3, 3 and then 7.
                if (highestLevel == null
                    || (level != null && highestLevel!! < level)
                ) {
                    highestLevel = level
                }
                // issues without a level or with level 0 are not reported
                if (level != null && level != 0) {
                    val issueEntry = JSONObject()
                    issueEntry.putOpt("type", issueType)
                    // The issue's fields are filtered by this type's pickup list and by
                    // maxFieldLength, then merged into an entry that already carries the type.
                    issueEntry.mergeFrom(
                        issue.filterBy(
                            keyFilter(sendConfig.issuePickup(issueType)),
                            lengthFilter(sendConfig.maxFieldLength)
                        )
                    )
                    issues.put(issueEntry)
                }
            }
        }
        // Issues at level 0 or with no level are left out of the array but still count toward
        // highestLevel. Example: with the default minimum of 1, a trace whose issues all classify
        // to 0 gives realLevel 0 and sends nothing.
        val realLevel = highestLevel ?: 0
        if (realLevel >= sendConfig.minimumLevel!!) {
            val eventBody = JSONObject()
            val extra = JSONObject()
            extra.putOpt("issues", issues)
            // The whole namespace, not just its issues, is filtered by the timeline pickup spaces;
            // the default config denies jsb, subres and issues.
            extra.putOpt(
                "mark_footprint", ns.toJSONObject()
                    .filterBy(spaceFilter(sendConfig.timelinePickup))
            )
            // Common properties are turned into JSON through Gson; with no page visit an empty
            // object is sent instead.
            extra.putOpt(
                "commons",
                (visit?.commonProperties?.toMap()?.let { JSONObject(Gson().toJson(it)) } ?: JSONObject())
                    .filterBy(lengthFilter(sendConfig.maxFieldLength))
            )
            eventBody.putOpt("extra", extra)
            // The same body is passed to ApmAgent.e under one event name. Below, it is also
            // wrapped in a custom event under another name, aimed at the Tea target.
            ApmAgent.e("bd_hybrid_monitor_p_zero", eventBody)
            val event = CustomInfo.Builder("bd_hybrid_monitor_tracing_issue")
                .data(eventBody)
                .target(HybridEvent.TransferTarget.Tea)
                .build()
            CustomEvent.create(event)
        }
    }

    /**
     * Does nothing without a log config; otherwise it logs the namespace filtered by the
     * full-picture spaces.
     */
    fun logTracingEnd(traceId: String, ns: TimingNS) {
        val logConfig = HybridIssueTracingConfig.logConfig ?: return
        HybridTracing.notifyLogListeners(
            "$traceId: tracing end, ${
                ns.toJSONObject().filterBy(spaceFilter(logConfig.fullPicture))
            }", TracingLogLevel.Info
        )
    }

    override fun onTraceTag(traceId: String, tagName: String?, value: Any?) {
        val logConfig = HybridIssueTracingConfig.logConfig ?: return
        // Only tags that keyCommons maps to a non-blank label are logged, and they are logged
        // under that label; with the default config, common_url logs as "url set".
        logConfig.keyCommons?.optString(tagName)?.takeIf { it.isNotBlank() }?.let {
            HybridTracing.notifyLogListeners(
                "$traceId: $it $value",
                TracingLogLevel.Info
            )
        }
    }

    override fun onIssueLog(traceId: String, issueType: String?, event: JSONObject?) {
        val logConfig = HybridIssueTracingConfig.logConfig ?: return
        val level = HybridIssueClassifyManager.classify(
            issueType ?: "", event ?: JSONObject(), IssueClassifyRuleEngine.All,
            logConfig.levelConfig
        ) ?: 0
        // A null minimum counts as 0, and then every issue logs as Error. Example: with the
        // default minimum of 7, a level of 3 logs as Warn.
        if (level >= (logConfig.errorLogMinLevel ?: 0)) {
            HybridTracing.notifyLogListeners(
                "$traceId: $issueType, $event",
                TracingLogLevel.Error
            )
        } else {
            HybridTracing.notifyLogListeners(
                "$traceId: $issueType, $event",
                TracingLogLevel.Warn
            )
        }
    }

    override fun onUserMark(traceId: String, name: String?, value: Long?) {
        val logConfig = HybridIssueTracingConfig.logConfig ?: return
        val visit = HybridTracing.getPageVisit(traceId)
        val tagName = logConfig.keyPoints?.optString(name)
        // A mark listed in keyPoints is logged under its label, e.g. lynx.page.setup as "lynx
        // setup". An unlisted mark is logged under its own name only if it starts with "user." and
        // user marks are enabled for the page's bid and pid.
        if (tagName.isNullOrBlank()) {
            if (name?.startsWith("user.") == true) {
                if (logConfig.isUserMarkEnabled(
                        visit?.commonProperties?.bid?.read(),
                        visit?.commonProperties?.pid?.read()
                    )
                ) {
                    HybridTracing.notifyLogListeners(
                        "$traceId: $name $value",
                        TracingLogLevel.Info
                    )
                }
            }
        } else {
            HybridTracing.notifyLogListeners("$traceId: $tagName $value", TracingLogLevel.Info)
        }
    }

    override fun onJsonLog(traceId: String, logLabel: String?, content: JSONObject?) {
        val visit = HybridTracing.getPageVisit(traceId)
        val logConfig = HybridIssueTracingConfig.logConfig ?: return
        // The page's bid and pid are passed as empty strings when no page visit or property is
        // found.
        if (logConfig.isCustomLogEnabled(
                logLabel, visit?.commonProperties?.bid?.read() ?: "",
                visit?.commonProperties?.pid?.read() ?: ""
            )
            || content?.optBoolean("tracing", false) == true
        ) {
            // an explicit "tracing": false in the content suppresses the log
            if (content?.optBoolean("tracing", false) == false) {
                return
            }
            HybridTracing.notifyLogListeners(
                "$traceId: $logLabel, $content",
                TracingLogLevel.Info
            )
        }
    }
}
