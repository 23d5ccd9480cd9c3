package com.bytedance.dreamina.agreement

/**
 * How a video is generated from its frames; the value is the draft's video_mode.
 */
enum class DAVideoMode(val value: Int) {
    VideoMode_Normal(2),
    VideoMode_LivePhoto(3),
}
