// Stand-in for the hybrid monitor SDK's native data of an event (SDK not available here).
package com.bytedance.android.monitorV2.entity

import com.bytedance.android.monitorV2.base.BaseNativeInfo
import org.json.JSONObject

class NativeInfo(eventType: String, private val data: JSONObject) : BaseNativeInfo(eventType) {
    override fun toJson(): JSONObject = JSONObject(data.toString()).put("event_type", eventType)
}
