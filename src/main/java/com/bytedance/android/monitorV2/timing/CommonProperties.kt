/*
 * Holds the common fields reported for one container, each a keyed property kept in one map.
 * addProperty registers each field and hooks a listener that sends a CommonChange tracing action
 * on every change while a trace id is set. setTraceId replays all current values when the id
 * changes. Listeners on url and schema derive bid, pid, enterFrom and oid, and a listener on
 * engineType copies that engine's shared last URL and first-load flag.
 */
package com.bytedance.android.monitorV2.timing

import com.bytedance.android.monitorV2.HybridMultiMonitor
import com.bytedance.android.monitorV2.HybridTracing
import com.bytedance.android.monitorV2.executor.HybridMonitorExecutor
import com.bytedance.android.monitorV2.hybridSetting.entity.BidInfo
import com.bytedance.android.monitorV2.identifier.MonitorId
import com.bytedance.android.monitorV2.identifier.UriUnifiedBidMatcher
import com.bytedance.android.monitorV2.standard.ViewType
import com.bytedance.android.monitorV2.timing.issue.TracingAction
import com.bytedance.android.monitorV2.util.ContextUtils
import com.bytedance.android.monitorV2.util.Utilities
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

class CommonProperties(private var traceId: String = "") {

    /**
     * Shared by every instance, so these flags and last URLs are kept per engine type rather than
     * per container.
     */
    companion object {
        val webLastUrl = ReadWriteProperty("common_web_last_url", "unknown")
        val webFirstLoad = ReadWriteProperty("common_web_first_load", true)
        val lynxLastUrl = ReadWriteProperty("common_lynx_last_url", "unknown")
        val lynxFirstLoad = ReadWriteProperty("common_lynx_first_load", true)
    }

    /**
     * Must stay declared above the fields below, since their initializers call addProperty and
     * would otherwise write into an uninitialized map.
     */
    private val properties = ConcurrentHashMap<String, Property<*>>()

    val engineVersion = addProperty(ReadWriteProperty("common_engine_version", "unknown"))

    val engineType = addProperty(ReadWriteProperty("common_engine_type", "unknown"))

    val containerId = addProperty(ReadWriteProperty("common_container_id", "unknown"))

    val containerName = addProperty(ReadWriteProperty("common_container_name", "other"))

    val containerVersion = addProperty(ReadWriteProperty("common_container_version", "unknown"))

    val containerType = addProperty(ReadWriteProperty("common_container_type", "unknown"))

    val scene = addProperty(ReadWriteProperty("common_scene", -1))

    val nativePage = addProperty(ReadWriteProperty("common_native_page", "unknown"))

    val nativeView = addProperty(ReadWriteProperty("common_native_view", "unknown"))

    val schema = addProperty(ReadWriteProperty("common_schema", "unknown"))

    val url = addProperty(ReadWriteProperty("common_url", "unknown"))

    val oid = addProperty(ReadWriteProperty("common_oid", "unknown"))

    val pid = addProperty(ReadWriteProperty("common_pid", "unknown"))

    val navigationId = addProperty(ReadWriteProperty("common_navigation_id", "unknown"))

    /**
     * Starts at the default bid with source initial, the lowest rank in BidValueOverrideStrategy,
     * so a ranked non-blank update can replace it.
     */
    val bid = addProperty(
        ReadWriteProperty<String?>(
            "common_bid",
            BidInfo.DEFAULT_BID,
            "initial"
        )
    )

    val display = addProperty(ReadWriteProperty("common_display", false))

    val containerReused = addProperty(ReadWriteProperty("common_container_reused", false))

    val enterFrom = addProperty(ReadWriteProperty("common_enter_from", "unknown"))

    val lastUrl = addProperty(ReadWriteProperty("common_last_url", "unknown"))

    val engineColdStart = addProperty(ReadWriteProperty("common_engine_cold_start", false))

    /**
     * Null URIs are ignored; the derivation work is handed to HybridMonitorExecutor instead of
     * running inside the update call.
     */
    private val onUriChange: (String?) -> Unit = {
        it?.apply {
            HybridMonitorExecutor.execute {
                val (bid) = UriUnifiedBidMatcher.match(
                    listOf(
                        this
                    ), ViewType.LYNX, true
                )
                // Source uri_regex ranks 2, so this bid can override initial or default_bid but
                // not a bid set with source fe.
                this@CommonProperties.bid.update(bid, "uri_regex")
                val pid = Utilities.matchPid(
                    listOf(
                        this
                    ), MonitorId.currentProcessName()
                )
                this@CommonProperties.pid.update(pid, "uri_regex")
                this@CommonProperties.enterFrom.update(Utilities.getQueryParameter(this, "enterFrom"))
                HybridMultiMonitor.getInstance()?.hybridPageOidProvider?.apply {
                    // The oid comes from the current schema value, not from the URI passed in, and
                    // only when an oid provider is registered; a null result becomes unknown.
                    this@CommonProperties.schema.read()?.let {
                        this@CommonProperties.oid.update(this.getOid(it) ?: "unknown")
                    }
                }
            }
        }
    }

    /**
     * Engine types other than web and lynx leave lastUrl and engineColdStart untouched.
     */
    private val onEngineTypeChanged: (String?) -> Unit = {
        when (it) {
            ViewType.WEB.type -> {
                lastUrl.update(webLastUrl.read())
                engineColdStart.update(webFirstLoad.read())
            }

            ViewType.LYNX.type -> {
                lastUrl.update(lynxLastUrl.read())
                engineColdStart.update(lynxFirstLoad.read())
            }
        }
    }

    init {
        arrayOf(
            url,
            schema,
            nativePage,
            nativeView,
            pid,
            enterFrom,
            oid
        ).forEach {
            it.setStrategy(NotNullOrBlankOverrideStrategy)
        }
        // addListener calls the listener at once with the current value, so onUriChange and
        // onEngineTypeChanged also run here on the initial values.
        url.addListener(onUriChange)
        schema.addListener(onUriChange)
        engineType.addListener(onEngineTypeChanged)
        bid.setStrategy(BidValueOverrideStrategy)
        addProperty(Property("common_hybrid_sdk_version", "1.5.18-rc.31-oversea"))
        addProperty(Property("common_app_reinstall", ContextUtils.isAppReinstall()))
        // This is a plain Property fixed at construction: it is true only when both shared
        // first-load flags are still true, and it gets no change listener.
        addProperty(Property("common_container_cold_start", webFirstLoad.read() && lynxFirstLoad.read()))
    }

    fun toMap(): Map<String, Any?> {
        val map = mutableMapOf<String, Any?>()
        // Takes a snapshot of current values keyed by property key; a property added later with
        // the same key replaces the earlier entry.
        properties.forEach { key, property -> map[key] = property.value }
        return map
    }

    fun <T : Property<*>> addProperty(property: T): T {
        properties[property.key] = property
        if (property is ReadWriteProperty<*>) {
            (property as ReadWriteProperty<Any?>).addListener {
                // Changes made while traceId is blank are not sent; setTraceId later replays every
                // value, including those.
                if (traceId.isNotBlank()) {
                    HybridTracing.dispatchAction(
                        TracingAction.CommonChange,
                        traceId,
                        JSONObject().apply {
                            put("key", property.key)
                            put("value", property.value)
                        }
                    )
                }
            }
        }
        return property
    }

    fun setTraceId(traceId: String) {
        // Setting the same id again sends nothing.
        if (this.traceId == traceId) {
            return
        }
        this.traceId = traceId
        // Sends the current value of every registered property under the new id, so the new trace
        // starts with a full snapshot.
        properties.forEach {
            HybridTracing.dispatchAction(
                TracingAction.CommonChange,
                traceId,
                JSONObject().apply {
                    put("key", it.value.key)
                    put("value", it.value.value)
                }
            )
        }
    }
}
