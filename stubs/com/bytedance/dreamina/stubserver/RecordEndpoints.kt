// Stand-in for the app's API server: the endpoints that act on a user's records and results
// (follow an author, take a result off the homepage, delete history records or their items, but not another account's), with
// in-memory state.
package com.bytedance.dreamina.stubserver

import java.util.concurrent.ConcurrentHashMap

object RecordEndpoints {
    /** The sec uids of the authors that the user follows. */
    val followedAuthors: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** The results taken off the user's homepage. */
    val removedFromHomepage: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** Whole history records the user deleted. */
    val removedRecords: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** Items deleted from records that stay, per history record id. */
    val removedItems = ConcurrentHashMap<String, MutableSet<String>>()

    fun install() {
        AppServer.route("/mweb/v1/remove_history") { body ->
            val ids = body.optJSONArray("id_list")
            val itemMap = body.optJSONObject("item_id_list_map")
            if ((ids == null || ids.length() == 0) && (itemMap == null || itemMap.length() == 0)) {
                throw AppServer.ApiError("1000", "nothing to remove")
            }
            // Another account's records are not the caller's to remove.
            val others = GenerateEndpoints.allRecords.map { it.optString("history_record_id") }.toSet() - GenerateEndpoints.records.keys
            ids?.let { for (i in 0 until it.length()) if (it.getString(i) !in others) removedRecords.add(it.getString(i)) }
            itemMap?.keys()?.asSequence()?.filter { it !in others }?.forEach { recordId ->
                val items = itemMap.getJSONArray(recordId)
                val set = removedItems.getOrPut(recordId) { ConcurrentHashMap.newKeySet() }
                for (i in 0 until items.length()) set.add(items.getString(i))
            }
            null
        }
        AppServer.route("/mweb/v1/follow") { body ->
            val secUid = body.optString("sec_uid")
            if (secUid.isEmpty()) throw AppServer.ApiError("1000", "missing sec_uid")
            when (body.optInt("op")) {
                1 -> followedAuthors.add(secUid)
                2 -> followedAuthors.remove(secUid)
                else -> throw AppServer.ApiError("1000", "invalid op")
            }
            null
        }
        AppServer.route("/mweb/v1/remove_from_homepage") { body ->
            val itemId = body.optString("item_id")
            if (itemId.isEmpty()) throw AppServer.ApiError("1000", "missing item_id")
            removedFromHomepage.add(itemId)
            null
        }
    }
}
