package com.bytedance.dreamina.generateimpl.entity

import java.io.Serializable

/** The playback speed of a generated video. */
data class VideoSpeedEntity(val speed: Float) : Serializable
