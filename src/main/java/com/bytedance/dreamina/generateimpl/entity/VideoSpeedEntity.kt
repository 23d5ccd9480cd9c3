package com.bytedance.dreamina.generateimpl.entity

import java.io.Serializable

/** The playback speed of a generated video. */
data class VideoSpeedEntity(val speed: Float) : Serializable {
    companion object {
        /** Normal speed, for a video whose speed is not given. */
        fun defaultSpeed() = VideoSpeedEntity(1f)
        /** The speed a record's motion speed names, or null where it names none. */
        fun from(motionSpeed: String?): VideoSpeedEntity? = motionSpeed?.toFloatOrNull()?.let { VideoSpeedEntity(it) }
    }
}
