// Stand-in for the hybrid monitor SDK's metric expression (SDK not available here).
package com.bytedance.android.monitorV2.timing.eval

import org.json.JSONObject

interface Calculable<T> {
    val type: String

    fun evaluate(data: JSONObject): T
}
