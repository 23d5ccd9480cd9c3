// Stand-in for the hybrid monitor SDK's base of native event data (SDK not available here).
package com.bytedance.android.monitorV2.base

import org.json.JSONObject

abstract class BaseNativeInfo(val eventType: String) {
    abstract fun toJson(): JSONObject
}
