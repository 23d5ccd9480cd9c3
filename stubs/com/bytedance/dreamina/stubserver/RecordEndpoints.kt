// Stand-in for the app's API server: the endpoints that act on a user's records and results
// (follow an author, take a result off the homepage), with in-memory state.
package com.bytedance.dreamina.stubserver

import java.util.concurrent.ConcurrentHashMap

object RecordEndpoints {
    /** The sec uids of the authors that the user follows. */
    val followedAuthors: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** The results taken off the user's homepage. */
    val removedFromHomepage: MutableSet<String> = ConcurrentHashMap.newKeySet()

    fun install() {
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
