package com.bytedance.dreamina.generateimpl.entity

import java.io.Serializable

/** The extra JSON a video task carries. */
data class VideoTaskExtra(val json: String = "{}") : Serializable
