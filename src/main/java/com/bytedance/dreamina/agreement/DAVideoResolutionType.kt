package com.bytedance.dreamina.agreement

/**
 * The video resolutions of a draft. Each value is its own name.
 */
enum class DAVideoResolutionType(val value: String) {
    VideoResolutionType_720p("VideoResolutionType_720p"),
    VideoResolutionType_1080p("VideoResolutionType_1080p"),
}
