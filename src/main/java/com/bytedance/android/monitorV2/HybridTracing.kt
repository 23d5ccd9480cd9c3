/*
 * Holds process-wide tracing state for hybrid containers. initialize parses a JSON config into a
 * bid ACL, a map of parsed mdm documents and a set of allowed container id prefixes, then may load
 * issue configs and start a trace persistence store. Afterwards isAllowedContainer and
 * getContainerTiming gate and record timing, dispatchAction fans lifecycle actions out to
 * listeners and the persistence queue, and reportSparkEvent turns one event object into a report
 * for each mdm whose ACL admits its bid and pid. config, issueConfig and classifyConfig must be
 * set before initialize runs.
 */
package com.bytedance.android.monitorV2

import android.content.Context
import android.webkit.WebView
import com.bytedance.android.monitorV2.base.Configurable
import com.bytedance.android.monitorV2.base.PageVisit
import com.bytedance.android.monitorV2.checker.AppLogReporter
import com.bytedance.android.monitorV2.dataprocessor.applyOptions
import com.bytedance.android.monitorV2.dataprocessor.defaultOptions
import com.bytedance.android.monitorV2.dataprocessor.mergeJson
import com.bytedance.android.monitorV2.dataprocessor.safePut
import com.bytedance.android.monitorV2.entity.CustomInfo
import com.bytedance.android.monitorV2.event.CustomEvent
import com.bytedance.android.monitorV2.event.HybridEvent
import com.bytedance.android.monitorV2.executor.HybridMonitorExecutor
import com.bytedance.android.monitorV2.experiment.HybridLibraSetting
import com.bytedance.android.monitorV2.ldp.LDPImpl
import com.bytedance.android.monitorV2.logger.MonitorLog
import com.bytedance.android.monitorV2.standard.ContainerDataCache
import com.bytedance.android.monitorV2.standard.ContainerStandardApi
import com.bytedance.android.monitorV2.standard.ViewType
import com.bytedance.android.monitorV2.timing.TimingNS
import com.bytedance.android.monitorV2.timing.TimingNSArray
import com.bytedance.android.monitorV2.timing.TracePersistence
import com.bytedance.android.monitorV2.timing.TracePersistence.Op
import com.bytedance.android.monitorV2.timing.TracePersistence.OpItem
import com.bytedance.android.monitorV2.timing.issue.DefaultTracingObserver
import com.bytedance.android.monitorV2.timing.issue.HybridIssueClassifyManager
import com.bytedance.android.monitorV2.timing.issue.HybridIssueTracingConfig
import com.bytedance.android.monitorV2.timing.issue.TracingAction
import com.bytedance.android.monitorV2.timing.issue.TracingActionListener
import com.bytedance.android.monitorV2.timing.issue.TracingLogLevel
import com.bytedance.android.monitorV2.timing.issue.TracingLogListener
import com.bytedance.android.monitorV2.timing.mdm.MdmBidACL
import com.bytedance.android.monitorV2.timing.mdm.MdmDocumentParser
import com.bytedance.android.monitorV2.timing.mdm.Mdmo
import com.bytedance.android.monitorV2.util.ExceptionUtil
import org.json.JSONObject

object HybridTracing : Configurable {

    @JvmStatic
    var enabled = false
    /**
     * Set only at the end of a full initialize pass, so calls made before then, or while config is
     * null, do not mark the object as initialized.
     */
    @Volatile
    private var initialized = false
    var config: JSONObject? = null
    var issueConfig: JSONObject? = null
    var classifyConfig: JSONObject? = null
    private var tracePersistence: TracePersistence? = null

    @JvmStatic
    var mdmBidAcl: MdmBidACL = MdmBidACL()
    /**
     * Keyed by mdm name in insertion order, so reportSparkEvent visits mdms in config order; a
     * later mdm with the same name replaces the earlier one.
     */
    @JvmStatic
    val mdmMap: MutableMap<String, Mdmo> = linkedMapOf()

    /**
     * Starts as true, so the gates below let data through before initialize reads "is_enable".
     */
    @JvmStatic
    var tracingEnabled = true
    /**
     * Holds every prefix of each multi-segment mdm attribute id; single-segment ids are never
     * added.
     */
    private val allowedContainers: MutableSet<String> = linkedSetOf()
    private var filterEnabled = true
    private val actionListeners: MutableList<TracingActionListener> = mutableListOf()
    private val logListeners: MutableList<TracingLogListener> = mutableListOf()

    @JvmStatic
    fun initialize(context: Context) {
        // Work happens only when not yet initialized and a config is present; otherwise the call
        // just logs.
        if (!initialized && config != null) {
            // initialize spark related on sub-thread.
            if (HybridMonitorExecutor.isMainThread()) {
                // Re-enters on the executor so config parsing stays off the main thread; the guard
                // above is checked again there.
                HybridMonitorExecutor.execute { initialize(context) }
                return
            }
            try {
                // A local copy gives a stable non-null value, because config is a mutable public
                // property.
                val config = config
                if (config == null) {
                    tracingEnabled = false
                    return
                }

                // Only an explicit 1 enables tracing; a missing key reads as 0, which disables it.
                tracingEnabled = config.optInt("is_enable", 0) == 1
                mdmBidAcl = MdmBidACL(config)
                val mdms = config.optJSONArray("mdms")
                if (mdms == null) {
                    MonitorLog.warn("ContainerStandardApi", "Mdm array is null")
                }
                // A missing "mdms" array leaves mdmMap and allowedContainers empty, but the issue
                // and persistence setup below still runs.
                mdms?.also {
                    for(mdmIndex in 0 until it.length()) {
                        val mdm = it.optJSONObject(mdmIndex)
                        val mdmo = MdmDocumentParser.parse(mdm)
                        val info = mdmo.parseInfo
                        // An mdm with parse errors is logged and skipped, so it is neither stored
                        // nor used for container prefixes.
                        if (mdmo.hasErrors()) {
                            MonitorLog.warn("ContainerStandardApi", "Parsed Error: $info")
                        } else {
                            info.attributes.forEach { id ->
                                val idStructure = id.split(TimingNS.seperator)

                                // register every prefix of a multi-segment id, with array tokens normalized
                                if (idStructure.size > 1) {
                                    (1..idStructure.size).forEach { idp ->
                                        val prefix = idStructure.subList(0, idp)
                                        // Each segment goes through the array-token parser: array
                                        // tokens become their normalized form, and any other
                                        // segment, a null normalization or a parser error keeps
                                        // the raw text. For segments a, b and c, the prefixes a,
                                        // a+b and a+b+c are added, joined by the separator.
                                        allowedContainers.add(prefix.map {
                                            try {
                                                val segmentParser = TimingNSArray.ArrayTokenParser(it)
                                                if (segmentParser.isArrayToken()) segmentParser.normalized() ?: it else it
                                            } catch (e: Throwable) {
                                                ExceptionUtil.handleException(e)
                                                null
                                            } ?: it
                                        }.joinToString(TimingNS.seperator))
                                    }
                                }
                            }
                            // The mdm is stored even when none of its ids has more than one
                            // segment.
                            mdmMap[mdmo.name] = mdmo
                        }
                    }
                }

            } catch (e: Throwable) {
                // Any failure stops parsing of the remaining mdms, but the ones already stored
                // stay, and the rest of initialization continues.
                ExceptionUtil.handleException(e)
            }

            // The default observer is added here, so issue and lifecycle listeners exist only when
            // this setting is on.
            if (HybridLibraSetting.SparkTraceIssue.isEnabled()) {
                HybridIssueTracingConfig.loadConfig(issueConfig)
                HybridIssueClassifyManager.loadConfig(classifyConfig)
                actionListeners.add(DefaultTracingObserver())
            }

            HybridLibraSetting.SparkTracePersistence.run {
                if (isEnabled()) {
                    options.run {
                        // Unset options fall back to a 2000 ms write interval, 2048 op items, 16
                        // buffers (8 active), 512 items per batch write, and compression on.
                        tracePersistence = TracePersistence(
                            context,
                            optLong("write_interval_ms", 2000L),
                            optInt("max_op_item_count", 2048),
                            optInt("max_buffer_item_count", 16),
                            optInt("active_buffer_item_count", 8),
                            optInt("max_batch_write_count", 512),
                            optBoolean("use_data_compress", true)
                        )
                        // The restore of earlier persisted traces is queued on the executor before
                        // the store starts taking new writes.
                        scheduleFlush()
                        tracePersistence?.start()
                    }
                }
            }

            // Set even if config parsing threw above, so a broken config is not retried by later
            // calls.
            initialized = true
        } else {
            MonitorLog.info("HBMonitorSDK_V2", "HybridTracing is initialized or config is empty")
            return
        }
    }

    /**
     * Each call queues another restore pass.
     */
    fun scheduleFlush() {
        HybridMonitorExecutor.schedule { restorePersistedTraces() }
    }

    @JvmStatic
    fun notifyLogListeners(log: String, level: TracingLogLevel) {
        // Listeners are notified only while the SparkTraceIssue setting is on.
        if (HybridLibraSetting.SparkTraceIssue.not()) return

        logListeners.forEach {
            it.onLog(log, level)
        }
    }

    @JvmStatic
    fun reportSparkEvent(sparkEventInfo: JSONObject, sendCustomEvent: Boolean = true) {
        // optString yields an empty string for missing keys, so the event is dropped only when all
        // four identifiers are blank.
        val bid = sparkEventInfo.optString("common_bid")
        val pid = sparkEventInfo.optString("common_pid")
        val url = sparkEventInfo.optString("common_url")
        val schema = sparkEventInfo.optString("common_schema")
        if (bid.isBlank() && pid.isBlank() && url.isBlank() && schema.isBlank()) {
            MonitorLog.warn("HBMonitorSDK_V2", "Invalid data object when upload spark tracing event.")
            return
        }
        mdmMap.entries.forEach {
            val mdm = it.value
            // return@forEach acts as continue, skipping only the mdm whose ACL rejects this bid
            // and pid.
            if (mdm.bidACL.isBidPidAllowed(bid, pid).not()) {
                return@forEach
            }

            // Failures are caught per mdm, so one bad evaluation does not stop reports for the
            // others.
            try {
                // 结合mdm中定义的数据规则，从data中组装埋点数据字段
                val tea: JSONObject = mdm.evaluate(sparkEventInfo, false)
                // 从data中提取common_开头的数据，作为公参一起透出
                val common = JSONObject().apply {
                    // Every key with the "common_" prefix is copied as is, including the four
                    // identifiers read above.
                    for (key in sparkEventInfo.keys()) {
                        if (key.startsWith("common_")) {
                            safePut(this, key, sparkEventInfo.opt(key))
                        }
                    }
                }

                val event = "bd_hybrid_monitor_tracing_${mdm.name}"
                // The report payload combines the fields evaluated from the mdm with the common
                // fields.
                val sendLog = JSONObject().apply {
                    mergeJson(this, tea)
                    mergeJson(this, common)
                }

                // 默认上报，必走
                AppLogReporter.report(event, applyOptions(sendLog, defaultOptions()))

                // 给LDP上报
                LDPImpl.get()?.report(event, common)

                // 以customEvent形式上报
                if (sendCustomEvent) {
                    // The custom event carries the untouched input under "__raw", the common
                    // fields as extra values and the evaluated fields as metrics, with a fixed
                    // sample rate of 8.
                    CustomEvent.create(CustomInfo.Builder("spark_e2e_tracking_${mdm.name}").run {
                        bid(bid)
                        data(JSONObject().putOpt("__raw", sparkEventInfo))
                        extraValues(common)
                        metrics(tea)
                        target(HybridEvent.TransferTarget.Tea)
                        sampleRate(8)
                        build()
                    })
                }
            } catch (e: Throwable) {
                ExceptionUtil.handleException(e)
            }
        }
    }

    /**
     * Appends the issue to the "issues.<type>" list in the container's timing, then tells
     * listeners. A null info returns before both steps.
     */
    fun registerIssue(traceId: String, type: String, info: JSONObject?) {
        if (HybridLibraSetting.SparkTraceIssue.not()) return

        if (info == null) return
        try {
            // If this write throws, the ReceivedIssue action below is still dispatched.
            getContainerTiming(traceId).node("issues.$type").append().set(
                TimingNS.fromJson(info)
            )
        } catch (e: Throwable) {
            ExceptionUtil.handleException(e)
        }

        dispatchAction(TracingAction.ReceivedIssue, traceId, JSONObject().apply {
            safePut(this, "type", type)
            safePut(this, "info", info)
        })
    }

    @JvmStatic
    fun setFilterEnabled(enabled: Boolean) {
        filterEnabled = enabled
    }

    /** With filtering off, the mdm bid and pid lists let everything through as well. */
    @JvmStatic
    fun isAclDisabled(): Boolean = filterEnabled.not()

    /**
     * Checks run in order: tracing off rejects everything, filtering off accepts everything, and
     * otherwise the id must exactly match a registered prefix, so a null id is rejected.
     */
    @JvmStatic
    fun isAllowedContainer(containerId: String?): Boolean {
        if (tracingEnabled.not()) return false
        if (filterEnabled.not()) return true

        return allowedContainers.contains(containerId)
    }

    @JvmStatic
    fun getContainerTiming(containerId: String): TimingNS {
        if (tracingEnabled.not()) return TimingNS.empty()

        // Creates a cache entry for an unseen container id, so any caller can start timing for a
        // new id.
        return ContainerDataCache.getOrCreate(containerId).timing()
    }

    @JvmStatic
    fun dispatchAction(action: TracingAction, traceId: String, data: JSONObject? = null) {
        // Both tracing and the SparkTraceIssue setting must be on, otherwise no listener or
        // persistence op runs.
        if (tracingEnabled.not()) return

        if (HybridLibraSetting.SparkTraceIssue.not()) return

        try {
            when (action) {
                TracingAction.Start -> {
                    actionListeners.forEach {
                        it.onStart(traceId)
                    }
                    // Start, Mark, CommonChange and End are mirrored into persistence as Add,
                    // Update, Update and Remove. Issue and custom actions reach only the
                    // listeners.
                    tracePersistence?.enqueue(OpItem(traceId, Op.Add))
                }
                // Null data skips the mark. For data {"name":"load","ts":120}, listeners get
                // onMark(traceId, "load", 120) and the persisted update is {"load":120}.
                TracingAction.Mark -> data?.optString("name")?.also { name ->
                    val ts = data.optLong("ts")
                    actionListeners.forEach {
                        it.onMark(traceId, name, ts)
                    }
                    tracePersistence?.enqueue(OpItem(traceId, Op.Update, JSONObject().apply {
                        safePut(this, name, ts)
                    }))
                }
                TracingAction.CommonChange -> data?.optString("key")?.also { key ->
                    val value = data.opt("value")
                    actionListeners.forEach {
                        it.onCommonChange(traceId, key, value)
                    }
                    tracePersistence?.enqueue(OpItem(traceId, Op.Update, JSONObject().apply {
                        safePut(this, key, value)
                    }))
                }
                TracingAction.ReceivedIssue -> {
                    actionListeners.forEach {
                        val issueType = data?.optString("type")
                        val info = data?.optJSONObject("info")
                        it.onIssue(traceId, issueType, info)
                    }
                }
                TracingAction.ReceivedCustom -> {
                    actionListeners.forEach {
                        val customEventName = data?.optString("eventName")
                        val info = data?.optJSONObject("info")
                        it.onCustom(traceId, customEventName, info)
                    }
                }
                TracingAction.End -> {
                    actionListeners.forEach {
                        it.onEnd(traceId)
                    }
                    tracePersistence?.enqueue(OpItem(traceId, Op.Remove))
                }
            }
        } catch (e: Throwable) {
            // A listener that throws stops the remaining listeners and the persistence enqueue for
            // that action.
            ExceptionUtil.handleException(e)
        }
    }

    /**
     * Each persisted trace stored as a JSON object is tagged "app_launch" and reported, including
     * its custom event. Other values are skipped, and the store is cleared afterwards.
     */
    private fun restorePersistedTraces() {
        val persisted = tracePersistence?.readAll() ?: JSONObject()
        for (key in persisted.keys()) {
            persisted.optJSONObject(key)?.also {
                TracePersistence.addTag(it, "app_launch")
                reportSparkEvent(it)
            }
        }
        tracePersistence?.clear()
    }

    fun getPageVisit(bid: String): PageVisit? {
        return ContainerDataCache.getContainerType(bid)?.view()?.let {
            // A WebView maps to the web session factory and any other view to Lynx; a missing
            // container type, view, factory or session gives null.
            ContainerStandardApi.getViewSessionFactory(if (it is WebView) ViewType.WEB else ViewType.LYNX)?.getViewSession(it)?.pageVisit()
        }
    }
}
