// Stand-in for the hybrid monitor SDK's JSON helpers (SDK not available here).
package com.bytedance.android.monitorV2.util

import com.bytedance.android.monitorV2.dataprocessor.mergeJson as merge
import com.bytedance.android.monitorV2.dataprocessor.safePut
import org.json.JSONObject

object JsonUtils {
    @JvmStatic
    fun safePutJson(json: JSONObject?, key: String, value: JSONObject?) {
        json?.let { safePut(it, key, value) }
    }

    @JvmStatic
    fun safePutString(json: JSONObject?, key: String, value: String?) {
        json?.let { safePut(it, key, value) }
    }

    @JvmStatic
    fun mergeJson(target: JSONObject, source: JSONObject?) = merge(target, source)
}
