package com.bytedance.dreamina.generateimpl.entity

import com.google.gson.annotations.SerializedName
import org.json.JSONObject
import java.io.Serializable

/** The extra JSON a video task carries. */
data class VideoTaskExtra(val json: String = "{}", @SerializedName("prompt_source") val promptSource: String? = null) : Serializable {
    /** The JSON that a video draft carries as its task extra, with the prompt's source where one is set. */
    fun toMergedJson(): String = promptSource?.let { JSONObject(json).put("prompt_source", it).toString() } ?: json

    companion object {
        fun getEmptyJson(): String = VideoTaskExtra().json
    }
}
