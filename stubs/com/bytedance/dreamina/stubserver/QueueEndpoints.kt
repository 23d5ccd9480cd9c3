// Stand-in for the app server's generation queue: the queue position of each of the account's submitted records that
// GenerateEndpoints keeps, computed from every account's records still queued (status 20), oldest first.
package com.bytedance.dreamina.stubserver

import org.json.JSONObject

object QueueEndpoints {
    private const val QUEUED = 20

    fun install() {
        AppServer.route("/mweb/v1/get_history_queue_info") { body ->
            val ids = body.optJSONArray("history_ids") ?: throw AppServer.ApiError("1000", "missing history_ids")
            val queued = GenerateEndpoints.allRecords.filter { it.optInt("status") == QUEUED }
                .map { it.getString("history_record_id") }.sortedBy { it.toLong() }
            val data = JSONObject()
            for (i in 0 until ids.length()) {
                val id = ids.getString(i)
                GenerateEndpoints.records[id] ?: continue
                val idx = queued.indexOf(id)
                val info = JSONObject().put("queue_status", if (idx >= 0) 1 else 3)
                    .put("queue_length", queued.size)
                    .put("polling_config", JSONObject().put("interval_seconds", 1))
                if (idx >= 0) info.put("queue_idx", idx + 1)
                data.put(id, JSONObject().put("queue_info", info))
            }
            data
        }
    }
}
