/*
 * Stores the picked medias as a JSON array in shared preferences and reads them back as
 * RecentlyData, newest first. The read and the read-modify-write both run synchronized on the
 * object, so two picks don't overwrite each other's entries.
 */
package com.bytedance.dreamina.albumimpl.ui.recentuse

import android.content.Context
import com.bytedance.dreamina.albumapi.model.AlbumDataSource
import com.bytedance.dreamina.albumapi.model.MediaResource
import com.bytedance.dreamina.albumapi.model.MediaType
import com.bytedance.dreamina.utils.base.ModuleCommon
import org.json.JSONArray
import org.json.JSONObject

/** The media the user picked, newest first, kept in the app's preferences. */
object RecentlyDataManager {

    private const val KEY = "album_recently_data"

    private val prefs
        get() = ModuleCommon.getApplication().getSharedPreferences("dreamina_album", Context.MODE_PRIVATE)

    @Synchronized
    fun getRecentlyData(): List<RecentlyData> {
        // Nothing stored reads as an empty list; a missing key or an unknown enum name throws.
        val array = JSONArray(prefs.getString(KEY, "[]"))
        return (0 until array.length()).map {
            val item = array.getJSONObject(it)
            RecentlyData(
                item.getString("id"),
                AlbumDataSource.valueOf(item.getString("dataType")),
                MediaType.valueOf(item.getString("mediaType")),
                item.getLong("usedTime")
            )
        }.sortedByDescending { it.usedTime }
    }

    /** Records the picked media as used now; an id used before moves to the front. */
    @Synchronized
    fun addRecentlyData(medias: List<MediaResource>) {
        val now = System.currentTimeMillis()
        val ids = medias.map { it.id }.toSet()
        // Stored entries A at 1 and B at 2, with picks B and C at time 5, give B at 5, C at 5, A
        // at 1.
        val data = medias.map { RecentlyData(it.id, it.source, it.type, now) } +
            getRecentlyData().filter { it.id !in ids }
        val array = JSONArray()
        data.forEach {
            array.put(
                JSONObject().put("id", it.id).put("dataType", it.dataType.name)
                    .put("mediaType", it.mediaType.name).put("usedTime", it.usedTime)
            )
        }
        // apply updates the preferences in memory at once and writes them to disk in the
        // background.
        prefs.edit().putString(KEY, array.toString()).apply()
    }

    fun isRecentUsed(id: String): Boolean = getRecentlyData().any { it.id == id }
}
