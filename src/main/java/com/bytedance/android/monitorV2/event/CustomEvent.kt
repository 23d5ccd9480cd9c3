/*
 * Turns a caller-defined metric record held in a CustomInfo into event JSON. create attaches the
 * CustomInfo and picks its transfer target, then calls onEventCreated. resolveBid prefers the bid
 * carried by that CustomInfo. toJsonObject resolves the bid, looks up its sampling config and
 * flattens the category, metric, extra, timing and URL parts into one object typed custom.
 * buildEventJson gives a smaller form with only the event name, tracing and a merged info block.
 */
package com.bytedance.android.monitorV2.event

import android.text.TextUtils
import com.bytedance.android.monitorV2.HybridMultiMonitor
import com.bytedance.android.monitorV2.dataprocessor.mergeAll
import com.bytedance.android.monitorV2.dataprocessor.safePut
import com.bytedance.android.monitorV2.entity.CustomInfo
import com.bytedance.android.monitorV2.util.JsonUtils
import com.bytedance.android.monitorV2.util.UrlUtil
import org.json.JSONObject

open class CustomEvent : HybridEvent("custom") {

    var customInfo: CustomInfo? = null

    /**
     * Without customInfo the bid is empty. A non-empty bid on customInfo wins, so "shop" is
     * returned as is, and an empty one falls back to the base class resolution.
     */
    override fun resolveBid(): String {
        val info = customInfo
        if (info == null) {
            return ""
        }
        if (!TextUtils.isEmpty(customInfo!!.getBid())) {
            return customInfo!!.getBid()
        }
        return super.resolveBid()
    }

    /**
     * Each CustomInfo part is read through a safe call, so with no customInfo the name, tracing
     * and merged parts are all null.
     */
    fun buildEventJson(): JSONObject {
        val eventJson = JSONObject()
        eventJson.safePut("eventName", customInfo?.getEventName())
        eventJson.safePut("tracing", customInfo?.getTracing())
        val info = JSONObject()
        info.mergeAll(
            customInfo?.getCommonData(),
            customInfo?.getCategory(),
            customInfo?.getTiming(),
            customInfo?.getMetric()
        )
        eventJson.safePut("info", info)
        return eventJson
    }

    /**
     * Requires customInfo to be set, which create guarantees. The resolved bid is written back
     * into customInfo before output, and can_sample is reported alongside the setting bid, setting
     * id and sample flag.
     */
    override fun toJsonObject(): JSONObject {
        val bidInfo = resolveBid()
        val customInfo = this.customInfo!!
        customInfo.setBid(bidInfo)
        val bidSetting =
            HybridMultiMonitor.getInstance().hybridSettingManager.getBidInfo().getBidConfig(bidInfo)
        val bidJson = JSONObject()
        bidJson.safePut("bid", bidInfo)
        bidJson.safePut("setting_bid", bidSetting.bid)
        bidJson.safePut("hit_sample", bidSetting.hitSample)
        bidJson.safePut("setting_id", bidSetting.settingId)
        bidJson.safePut("can_sample", customInfo.getCanSample())
        val customJson = JSONObject()
        customJson.safePut("container_id", getContainerId())
        customJson.safePut("bid_info", bidJson)
        customInfo.getCategory()?.let {
            JsonUtils.safePutJson(customJson, "client_category", customInfo.getCategory())
        }
        customInfo.getMetric()?.let {
            JsonUtils.safePutJson(customJson, "client_metric", customInfo.getMetric())
        }
        // When extra is present, the event name and a fixed sdk_version string are written into
        // the extra returned by customInfo, and then it is placed under client_extra.
        customInfo.getExtra()?.let {
            JsonUtils.safePutString(customInfo.getExtra(), "event_name", customInfo.getEventName())
            JsonUtils.safePutString(customInfo.getExtra(), "sdk_version", "1.5.18-rc.31-oversea")
            JsonUtils.safePutJson(customJson, "client_extra", customInfo.getExtra())
        }
        customInfo.getTiming()?.let {
            JsonUtils.safePutJson(customJson, "client_timing", customInfo.getTiming())
        }
        JsonUtils.safePutJson(customJson, "nativeBase", getNativeBase().toJson())
        containerBase?.let {
            JsonUtils.safePutJson(customJson, "containerBase", it.toJson())
        }
        getJsBase()?.let {
            JsonUtils.safePutJson(customJson, "jsBase", getJsBase())
        }
        val url = customInfo.getUrl()
        JsonUtils.safePutString(customJson, "url", url)
        // Host and path are derived only when a URL is present.
        url?.let {
            JsonUtils.safePutString(customJson, "host", UrlUtil.getHost(it))
            JsonUtils.safePutString(customJson, "path", UrlUtil.getPath(it))
        }
        JsonUtils.safePutString(customJson, "ev_type", "custom")
        JsonUtils.mergeJson(customJson, customInfo.getCommonData())
        // virtual_aid is added only when non-empty.
        if (!TextUtils.isEmpty(customInfo.getVirtualAid())) {
            JsonUtils.safePutString(customJson, "virtual_aid", customInfo.getVirtualAid())
        }
        return customJson
    }

    companion object {

        @JvmStatic
        fun create(hint: CustomInfo): CustomEvent {
            val event = CustomEvent()
            event.customInfo = hint
            // Falls back to the Slardar target when the CustomInfo names none.
            event.setTransferTarget(
                if (hint.getTransferTarget() != null)
                    hint.getTransferTarget()
                else
                    HybridEvent.TransferTarget.Slardar
            )
            event.onEventCreated()
            return event
        }
    }
}
