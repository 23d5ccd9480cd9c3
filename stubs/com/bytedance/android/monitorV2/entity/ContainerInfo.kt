// Stand-in for the hybrid monitor SDK's container fields of an event (SDK not available here).
package com.bytedance.android.monitorV2.entity

import org.json.JSONObject

open class ContainerInfo(val data: JSONObject = JSONObject()) {
    fun toJson(): JSONObject = data
}
