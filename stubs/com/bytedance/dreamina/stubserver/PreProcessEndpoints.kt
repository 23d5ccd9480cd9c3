// Stand-in for the app server's video pre-process endpoints (video template detect) and its text
// to speech, served by AppServer. There is no model behind them: a template video passes when its
// vid is in the media store that the upload stand-in (com.bytedance.upload.MediaUploader) keeps,
// and the speech is a tone whose length follows the text, in the requested format and rate.
package com.bytedance.dreamina.stubserver

import com.bytedance.upload.MediaUploader
import org.json.JSONArray
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.PI
import kotlin.math.sin

object PreProcessEndpoints {
    /** Pre-process task results, by submit id. */
    val tasks = ConcurrentHashMap<String, JSONObject>()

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
                    4 -> detectVideoTemplate(submitId, input.optJSONObject("video_template_video_detect_input"))
                    else -> throw AppServer.ApiError("1000", "unsupported process_type")
                }
                tasks[submitId] = result
                list.put(result)
            }
            JSONObject().put("task_list", list)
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
