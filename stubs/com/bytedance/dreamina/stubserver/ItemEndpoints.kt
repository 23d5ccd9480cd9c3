// Stand-in for the app server's published items, served by AppServer: get_item_info finds an item
// by the item_id of the request among the items published here (kept in memory, by id).
package com.bytedance.dreamina.stubserver

import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

object ItemEndpoints {

    /** The published items, by item id. */
    val items = ConcurrentHashMap<String, JSONObject>()

    fun install() {
        AppServer.route("/mweb/v1/get_item_info") { body ->
            val itemId = body.optString("item_id")
            val item = items[itemId] ?: throw AppServer.ApiError("1003", "item not found: $itemId")
            JSONObject().put("item", item)
        }
    }
}
