// Stand-in for the APM agent (no APM service here): the events it is handed are kept in memory,
// newest last.
package com.bytedance.apm

import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

object ApmAgent {
    val events = CopyOnWriteArrayList<Pair<String, JSONObject?>>()

    /** Reports a custom event by name. */
    @JvmStatic
    fun e(event: String, body: JSONObject?) {
        events.add(event to body)
    }

    /** Reports [serviceName] with its status, durations, category and extra data, kept as one body. */
    @JvmStatic
    fun n(serviceName: String?, status: Int, duration: JSONObject?, category: JSONObject?, extra: JSONObject?) {
        val body = JSONObject().put("status", status).put("duration", duration).put("category", category).put("extra", extra)
        events.add((serviceName ?: "") to body)
    }
}
