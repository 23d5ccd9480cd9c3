// Stand-in for the bridge SDK's BridgeCall: one call from a page, with the records its permission
// check leaves.
package com.bytedance.sdk.xbridge.protocol.entity

import com.bytedance.sdk.xbridge.auth.PermissionPool
import org.json.JSONObject

class BridgeCall(val methodName: String, val url: String) {

    /** The access the call is granted; auth filters may raise or lower it. */
    var access: PermissionPool.Access? = null

    val authTimeLineEvent = TimeLineEvent()

    val authReport = AuthReport()

    class TimeLineEvent {
        val extras = LinkedHashMap<String, JSONObject>()

        fun addExtra(key: String, value: JSONObject) {
            extras[key] = value
        }
    }

    class AuthReport {
        val statuses = ArrayList<Int>()

        fun recordStatus(status: Int) {
            statuses += status
        }
    }
}
