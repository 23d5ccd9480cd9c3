// Stand-in for the app server's video pre-process endpoints (video template and reference image
// detect, lip-sync image avatar and video detect), its video common config and its text to speech,
// served by AppServer. There is no model behind them: a template or lip-sync video passes when its
// vid is in the media store that the upload stand-in (com.bytedance.upload.MediaUploader) keeps, a
// reference or avatar image when it is stored there and decodes as an image (one face, as the face
// check finds), the common config lists the video models held in videoModels (at start a standard and a pro one,
// priced by the second as CommerceEndpoints' generate_video benefits), and the speech is a
// tone whose length follows the text, in the requested format and rate.
package com.bytedance.dreamina.stubserver

import com.bytedance.upload.MediaUploader
import org.json.JSONArray
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import javax.imageio.ImageIO
import kotlin.math.PI
import kotlin.math.sin

object PreProcessEndpoints {
    /** Pre-process task results, by submit id. */
    val tasks = ConcurrentHashMap<String, JSONObject>()

    /** The video models the server offers (VideoModelConfig objects); the first is the default. */
    val videoModels = java.util.concurrent.CopyOnWriteArrayList<JSONObject>(listOf(
        videoModel("video_standard", "Video Standard", listOf("16:9", "9:16", "1:1")),
        videoModel("video_pro", "Video Pro", listOf("16:9", "9:16", "4:3", "3:4", "1:1", "21:9")),
    ))

    /**
     * A video model as the common config gives it: text, first and last frame inputs, 5 or 10 seconds at 24 fps,
     * [ratios], two lens recipes with their strengths, 720p or 1080p, and its price per second (benefit [key]).
     */
    private fun videoModel(key: String, name: String, ratios: List<String>): JSONObject {
        fun option(key: String, values: JSONObject) = JSONObject().put("key", key).put("enum_val", values.put("default_val_idx", 0))
        val strengths = JSONArray(listOf("low", "high").map { JSONObject().put("strength_key", it).put("name", it) })
        val recipes = JSONArray(listOf("push_in", "orbit").map {
            JSONObject().put("key", it).put("name", it).put("strength_list", strengths).put("default_strength_idx", 0)
        })
        return JSONObject().put("model_req_key", key).put("model_name", name).put("options", JSONArray()
            .put(option("input_media_type", JSONObject().put("string_value", JSONArray(listOf("text", "first_frame", "end_frame")))))
            .put(option("fps", JSONObject().put("int_value", JSONArray(listOf(24)))))
            .put(option("frames", JSONObject().put("int_value", JSONArray(listOf(120, 240)))))
            .put(option("video_aspect_ratio", JSONObject().put("string_value", JSONArray(ratios))))
            .put(JSONObject().put("key", "lens_recipe").put("lens_motion_val", JSONObject().put("lens_recipe_list", recipes).put("default_val_idx", 0)))
            .put(option("resolution", JSONObject().put("string_value", JSONArray(listOf("VideoResolutionType_720p", "VideoResolutionType_1080p"))))))
            .put("commercial_config", JSONObject().put("default", JSONObject().put("resource_id", "generate_video").put("benefit_type", key)))
    }

    /** The key of the model a video naming none is made with (the common config's model_req_key_empty_replace); null when none is served. */
    fun defaultVideoModel(): String? = videoModels.firstOrNull()?.optString("model_req_key")

    /** Whether the common config asks for one detect per model rather than a model picked by the user. */
    @Volatile
    var forbiddenDisplay = false

    fun install() {
        AppServer.route("/mweb/v1/video_generate/pre_process") { body ->
            val inputs = body.optJSONArray("input_list") ?: JSONArray()
            if (inputs.length() == 0) throw AppServer.ApiError("1000", "missing input_list")
            val list = JSONArray()
            for (i in 0 until inputs.length()) {
                val input = inputs.getJSONObject(i)
                val submitId = input.optString("submit_id")
                if (submitId.isEmpty()) throw AppServer.ApiError("1000", "missing submit_id")
                val result = when (input.optInt("process_type")) {
                    1 -> createAvatar(submitId, input.optJSONObject("image_create_avatar_input"))
                    2 -> detectLipSyncVideo(submitId, input.optJSONObject("lip_sync_video_detect_input"))
                    3 -> detectImage(submitId, input.optJSONObject("video_template_image_detect_input"))
                    4 -> detectVideoTemplate(submitId, input.optJSONObject("video_template_video_detect_input"))
                    else -> throw AppServer.ApiError("1000", "unsupported process_type")
                }
                tasks[submitId] = result
                list.put(result)
            }
            JSONObject().put("task_list", list)
        }
        AppServer.route("/mweb/v1/video_generate/get_common_config") {
            val models = JSONArray(videoModels.toList())
            JSONObject().put("forbidden_display", forbiddenDisplay).put("model_list", models)
                .put("model_req_key_empty_replace", defaultVideoModel())
        }
        AppServer.route("/mweb/v1/video_generate/mget_pre_process_result") { body ->
            val ids = body.optJSONArray("submit_ids") ?: JSONArray()
            val list = JSONArray()
            for (i in 0 until ids.length()) tasks[ids.getString(i)]?.let { list.put(it) }
            JSONObject().put("task_list", list)
        }
        AppServer.route("/mweb/v1/tts_generate") { body ->
            val text = body.optString("text")
            if (text.isBlank()) throw AppServer.ApiError("1000", "missing text")
            val config = body.optJSONObject("audio_config") ?: JSONObject()
            if (config.optString("format", "wav") != "wav") throw AppServer.ApiError("1000", "unsupported format")
            val rate = config.optInt("sample_rate", 16000)
            JSONObject().put("data", Base64.getEncoder().encodeToString(speech(text, rate)))
        }
    }

    private fun detectImage(submitId: String, input: JSONObject?): JSONObject {
        val uri = input?.optJSONObject("file_info")?.optString("image_uri").orEmpty()
        val file = if (uri.isEmpty()) null else MediaUploader.find(uri)
        val isImage = file != null && runCatching { ImageIO.read(file) != null }.getOrDefault(false)
        val code = if (file == null) "1014" else if (!isImage) "1015" else "0"
        return JSONObject().put("submit_id", submitId).put("status", if (isImage) 20 else 30)
            .put("video_template_image_detect_info", JSONObject().put("detect_code", code))
    }

    /** A lip-sync avatar is ready when the image is stored and decodes (one face, as the face check finds). */
    private fun createAvatar(submitId: String, input: JSONObject?): JSONObject {
        val uri = input?.optJSONObject("file_info")?.optString("image_uri").orEmpty()
        val file = if (uri.isEmpty()) null else MediaUploader.find(uri)
        val isImage = file != null && runCatching { ImageIO.read(file) != null }.getOrDefault(false)
        val avatar = JSONObject().put("status", if (isImage) 20 else 30)
        if (!isImage) avatar.put("fail_code", if (file == null) "1014" else "1015")
        return JSONObject().put("submit_id", submitId).put("status", if (isImage) 20 else 30).put("image_create_avatar_info", avatar)
    }

    /** A generated video passes the lip-sync check when its vid is stored. */
    private fun detectLipSyncVideo(submitId: String, input: JSONObject?): JSONObject {
        val vid = input?.optJSONObject("video_info")?.optString("vid").orEmpty()
        return JSONObject().put("submit_id", submitId).put("status", if (vid.isNotEmpty() && MediaUploader.find(vid) != null) 20 else 30)
    }

    private fun detectVideoTemplate(submitId: String, input: JSONObject?): JSONObject {
        val vid = input?.optJSONObject("video_info")?.optString("vid").orEmpty()
        val found = vid.isNotEmpty() && MediaUploader.find(vid) != null
        val info = JSONObject().put("detect_code", if (found) "0" else "1014")
        if (found) info.put("item_id", "template_$vid")
        return JSONObject().put("submit_id", submitId).put("status", if (found) 20 else 30)
            .put("video_template_video_detect_info", info)
    }

    /** A mono 16-bit PCM WAV: a 440 Hz tone of 200 ms per character. */
    private fun speech(text: String, rate: Int): ByteArray {
        val samples = rate / 5 * text.length
        val pcm = ByteBuffer.allocate(samples * 2).order(ByteOrder.LITTLE_ENDIAN)
        for (i in 0 until samples) pcm.putShort((sin(2 * PI * 440 * i / rate) * 8000).toInt().toShort())
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
        header.put("RIFF".toByteArray()).putInt(36 + samples * 2).put("WAVEfmt ".toByteArray())
            .putInt(16).putShort(1).putShort(1).putInt(rate).putInt(rate * 2).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(samples * 2)
        return ByteArrayOutputStream().apply { write(header.array()); write(pcm.array()) }.toByteArray()
    }
}
