// Stand-in for the app's API server: the share endpoint that hands out a share id for a set of
// result items, with in-memory state.
package com.bytedance.dreamina.stubserver

import org.json.JSONObject
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap

object ShareEndpoints {
    /** The item ids behind each share id handed out. */
    val shares = ConcurrentHashMap<String, List<String>>()

    fun install() {
        AppServer.route("/mweb/v1/gen_share_id") { body ->
            val array = body.optJSONArray("item_ids")
            val itemIds = (0 until (array?.length() ?: 0)).map { array!!.getString(it) }
            if (itemIds.isEmpty()) throw AppServer.ApiError("1000", "missing item_ids")
            // The same items and template always get the same id; the digest signs them.
            val digest = MessageDigest.getInstance("SHA-256")
                .digest("${itemIds.joinToString(",")}|${body.optString("template_id")}".toByteArray())
                .joinToString("") { "%02x".format(it) }
            val shareId = digest.take(16)
            shares[shareId] = itemIds
            JSONObject().put("share_id", shareId).put("digest", digest)
        }
    }
}
