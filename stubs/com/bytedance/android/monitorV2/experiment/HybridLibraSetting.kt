// Stand-in for the hybrid monitor SDK's experiment switches (no experiment service here): each is
// off until the host turns it on, and carries its options.
package com.bytedance.android.monitorV2.experiment

import org.json.JSONObject

open class HybridLibraSetting(@Volatile var enabled: Boolean = false, var options: JSONObject = JSONObject()) {
    fun isEnabled(): Boolean = enabled

    operator fun not(): Boolean = !enabled

    object SparkTraceIssue : HybridLibraSetting()

    object SparkTracePersistence : HybridLibraSetting()
}
