package com.bytedance.dreamina.generateimpl.entity

import java.io.Serializable

/** The extra JSON a video task carries. */
data class VideoTaskExtra(val json: String = "{}") : Serializable {
    /** The JSON that a video draft carries as its task extra. */
    fun toMergedJson(): String = json

    companion object {
        fun getEmptyJson(): String = VideoTaskExtra().json
    }
}
