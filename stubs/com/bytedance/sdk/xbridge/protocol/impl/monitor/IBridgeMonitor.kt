// Stand-in for the bridge SDK's call monitor.
package com.bytedance.sdk.xbridge.protocol.impl.monitor

import org.json.JSONObject

interface IBridgeMonitor {
    /** A call that failed. */
    fun b(info: MonitorEntity)

    /** A call that succeeded. */
    fun c(info: MonitorEntity)

    /** Any other event of the bridge. */
    fun a(event: String, params: JSONObject?) {}
}
