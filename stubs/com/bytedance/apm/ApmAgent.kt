// Stand-in for the APM SDK's agent: monitor events are logged, nothing is uploaded.
package com.bytedance.apm

import android.util.Log
import org.json.JSONObject

object ApmAgent {
    /** Reports [serviceName] with its status, durations, category and extra data. */
    @JvmStatic
    fun n(serviceName: String?, status: Int, duration: JSONObject?, category: JSONObject?, extra: JSONObject?) {
        Log.i("ApmAgent", "$serviceName status=$status duration=$duration category=$category extra=$extra")
    }
}
