// Stand-in for the app server's audio-effect side, served by AppServer: records are read back by
// id from the account's records that GenerateEndpoints keeps, and mixing an audio into a video starts that
// result's mixed video, made from the request (the video item and audio vid it names; the mixed
// video is the source video, nothing is encoded), running until its record is next read by id,
// which finds it done. A record whose every result is mixed is finished (status 50).
package com.bytedance.dreamina.stubserver

import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray
import org.json.JSONObject

object AudioEffectEndpoints {
    /** The mixed-video status of a finished mix; 0 and 1 are waiting or running, 2 failed. */
    const val MIX_DONE = 3
    private const val MIX_RUNNING = 1

    /** The mixes asked for and still running: each with its record and its video item. */
    private val running = CopyOnWriteArrayList<Triple<JSONObject, JSONObject, JSONObject>>()

    fun install() {
        AppServer.route("/mweb/v1/get_history_by_ids") { body ->
            val ids = body.optJSONArray("history_ids") ?: throw AppServer.ApiError("1000", "missing history_ids")
            val found = JSONObject()
            running.filter { (record) -> (0 until ids.length()).any { record.optString("history_record_id") == ids.getString(it) } }.forEach { mix ->
                val (record, item, artifact) = mix
                artifact.put("status", MIX_DONE)
                if (results(item).all { it.optJSONObject("mixed_video")?.optInt("status") == MIX_DONE }) record.put("status", 50)
                running.remove(mix)
            }
            for (i in 0 until ids.length()) {
                GenerateEndpoints.records[ids.getString(i)]?.let { found.put(ids.getString(i), it) }
            }
            found
        }
        AppServer.route("/mweb/v1/mix_audio_video") { body ->
            val input = body.optJSONObject("input")
            val videoItemId = input?.optString("video_item_id").orEmpty()
            val audioVid = input?.optString("audio_vid").orEmpty()
            if (videoItemId.isEmpty() || audioVid.isEmpty()) throw AppServer.ApiError("1000", "missing video_item_id or audio_vid")
            val (record, item) = GenerateEndpoints.records.values.firstNotNullOfOrNull { record ->
                items(record).firstOrNull { it.optJSONObject("common_attr")?.optString("id") == videoItemId }?.let { record to it }
            } ?: throw AppServer.ApiError("1014", "video item not found: $videoItemId")
            val result = results(item).firstOrNull { it.optJSONObject("audio")?.optString("vid") == audioVid }
                ?: throw AppServer.ApiError("1014", "audio not found: $audioVid")
            val artifact = JSONObject().put("video_item_id", videoItemId).put("audio_vid", audioVid)
                .put("item_id", "${videoItemId}_$audioVid").put("status", MIX_RUNNING).put("video", item.optJSONObject("video"))
            result.put("mixed_video", artifact)
            running.add(Triple(record, item, artifact))
            JSONObject().put("artifact_list", JSONArray().put(artifact))
        }
    }

    private fun items(record: JSONObject) = record.optJSONArray("item_list").objects()

    private fun results(item: JSONObject) = item.optJSONObject("video_audio_effect")?.optJSONArray("result_list").objects()

    private fun JSONArray?.objects(): List<JSONObject> = (0 until (this?.length() ?: 0)).map { this!!.getJSONObject(it) }
}
