// Stand-in for the vendor query filter of the network stack: it keeps the app's local common
// params config; the stand-in stack sends no common params, so nothing reads it yet.
package com.bytedance.frameworks.baselib.network.queryfilter

import org.json.JSONObject

class QueryFilterEngine private constructor() {
    private var localCommonParamsConfig: JSONObject? = null

    fun setLocalCommonParamsConfig(config: JSONObject) {
        localCommonParamsConfig = config
    }

    companion object {
        private val instance = QueryFilterEngine()

        @JvmStatic
        fun inst(): QueryFilterEngine = instance
    }
}
