// Stand-in for the APM SDK's agent: monitor events are logged, nothing is uploaded; custom events
// are also kept in memory, newest last.
package com.bytedance.apm

import android.util.Log
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

object ApmAgent {
    val events = CopyOnWriteArrayList<Pair<String, JSONObject?>>()

    /** Reports [serviceName] with its status, durations, category and extra data. */
    @JvmStatic
    fun n(serviceName: String?, status: Int, duration: JSONObject?, category: JSONObject?, extra: JSONObject?) {
        Log.i("ApmAgent", "$serviceName status=$status duration=$duration category=$category extra=$extra")
    }

    /** Reports the custom event [event] with its body. */
    @JvmStatic
    fun e(event: String, body: JSONObject?) {
        Log.i("ApmAgent", "$event $body")
        events.add(event to body)
    }
}
