/*
 * Builds the JSON payload for a generic hybrid monitor event. create sets up the event and can
 * attach native data. toJsonObject takes the bid resolved by the base class and looks up its
 * sampling config in the hybrid settings manager. It then gathers whichever native, JS and
 * container sections are set into one object keyed by section name.
 */
package com.bytedance.android.monitorV2.event

import com.bytedance.android.monitorV2.HybridMultiMonitor
import com.bytedance.android.monitorV2.base.BaseNativeInfo
import com.bytedance.android.monitorV2.dataprocessor.safePut
import com.bytedance.android.monitorV2.entity.ContainerInfo
import com.bytedance.android.monitorV2.entity.NativeInfo
import com.bytedance.android.monitorV2.util.JsonUtils
import org.json.JSONObject

class CommonEvent(eventType: String) : HybridEvent(eventType) {

    var nativeInfo: BaseNativeInfo? = null

    var containerInfo: ContainerInfo? = null

    var jsInfo: JSONObject? = null

    /**
     * Sections whose property is null (nativeInfo, jsInfo, containerBase, containerInfo) are left
     * out, while nativeBase, jsBase and extra are put unconditionally. The bid, with its matched
     * setting bid, setting id and sample flag, is placed inside nativeBase under bid_info.
     */
    override fun toJsonObject(): JSONObject {
        val info = JSONObject()
        val bidInfo = resolveBid()
        val bidSetting =
            HybridMultiMonitor.getInstance().hybridSettingManager.getBidInfo().getBidConfig(bidInfo)
        val bidJson = JSONObject()
        bidJson.safePut("bid", bidInfo)
        bidJson.safePut("setting_bid", bidSetting.bid)
        bidJson.safePut("hit_sample", bidSetting.hitSample)
        bidJson.safePut("setting_id", bidSetting.settingId)
        JsonUtils.safePutString(info, "event_type", getEventType())
        JsonUtils.safePutString(info, "container_id", getContainerId())
        val nativeBaseJson = getNativeBase().toJson()
        JsonUtils.safePutJson(info, "nativeBase", nativeBaseJson)
        JsonUtils.safePutJson(nativeBaseJson, "bid_info", bidJson)
        nativeInfo?.let {
            JsonUtils.safePutJson(info, "nativeInfo", it.toJson())
        }
        jsInfo?.let {
            JsonUtils.safePutJson(info, "jsInfo", it)
        }
        JsonUtils.safePutJson(info, "jsBase", getJsBase())
        containerBase?.let {
            JsonUtils.safePutJson(info, "containerBase", it.toJson())
        }
        containerInfo?.let {
            JsonUtils.safePutJson(info, "containerInfo", it.toJson())
        }
        JsonUtils.safePutJson(info, "extra", JSONObject(getExtraMap()))
        return info
    }

    companion object {

        /**
         * onEventCreated runs before nativeInfo is assigned, and a null nativeInfo leaves the
         * field unset.
         */
        fun create(eventType: String, nativeInfo: BaseNativeInfo? = null): CommonEvent {
            val event = CommonEvent(eventType)
            event.onEventCreated()
            nativeInfo?.let {
                event.nativeInfo = it
            }
            return event
        }

        /**
         * Wraps the raw data in a NativeInfo tagged with the same event type.
         */
        fun createWithData(eventType: String, data: JSONObject): CommonEvent {
            return create(eventType, NativeInfo(eventType, data))
        }
    }
}
