// Stand-in for the app server's asset list, served by AppServer: get_asset_list pages through the
// user's assets, the account's finished records (status 50) that GenerateEndpoints keeps, newest first, less
// the records and items the user removed (RecordEndpoints), each with its favourite marks
// (AppServer.favorites); a record whose results are videos is a video asset (type 7), else an image
// asset (type 1).
package com.bytedance.dreamina.stubserver

import org.json.JSONArray
import org.json.JSONObject

object AssetEndpoints {
    private const val FINISHED = 50
    private const val IMAGE = 1
    private const val VIDEO = 7

    fun install() {
        AppServer.route("/mweb/v1/get_asset_list") { body ->
            val count = body.optInt("count")
            val offset = body.optLong("offset")
            if (count <= 0 || offset < 0) throw AppServer.ApiError("1000", "invalid count or offset")
            val types = body.optJSONArray("asset_type_list")?.let { list -> (0 until list.length()).map { list.getInt(it) } }
            val onlyFavorited = body.optBoolean("only_favorited")
            val assets = GenerateEndpoints.records.values
                .filter { it.optInt("status") == FINISHED && it.getString("history_record_id") !in RecordEndpoints.removedRecords }
                .sortedByDescending { it.optDouble("created_time") }
                .mapNotNull { asset(it, onlyFavorited) }
                .filter { types == null || it.getInt("type") in types }
            val page = assets.drop(offset.toInt()).take(count)
            JSONObject().put("asset_list", JSONArray(page)).put("has_more", offset + page.size < assets.size)
                .put("next_offset", offset + page.size)
        }
    }

    /** The record as an asset: its remaining results (only the favourites, when asked), or null when none remain. */
    private fun asset(record: JSONObject, onlyFavorited: Boolean): JSONObject? {
        val id = record.getString("history_record_id")
        val removed = RecordEndpoints.removedItems[id].orEmpty()
        val favorites = AppServer.favorites[id].orEmpty()
        val all = record.optJSONArray("item_list") ?: JSONArray()
        val items = (0 until all.length()).map { all.getJSONObject(it) }.filter {
            val itemId = it.optJSONObject("common_attr")?.optString("id")
            itemId !in removed && (!onlyFavorited || itemId in favorites)
        }
        if (items.isEmpty()) return null
        val data = JSONObject(record.toString()).put("item_list", JSONArray(items))
            .put("asset_option", JSONObject().put("has_favorited", favorites.isNotEmpty()).put("favorite_item_id_list", JSONArray(favorites.toList())))
        val type = if (items.any { it.has("video") }) VIDEO else IMAGE
        return JSONObject().put("id", id).put("type", type).put(if (type == VIDEO) "video" else "image", data)
            .put("created_time", record.opt("created_time")?.toString())
    }
}
