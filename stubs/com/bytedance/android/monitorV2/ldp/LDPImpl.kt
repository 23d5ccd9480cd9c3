// Stand-in for the hybrid monitor SDK's LDP channel: no LDP service exists here, so there is no
// instance to report to.
package com.bytedance.android.monitorV2.ldp

import org.json.JSONObject

class LDPImpl private constructor() {
    fun report(event: String, data: JSONObject) = Unit

    companion object {
        fun get(): LDPImpl? = null
    }
}
