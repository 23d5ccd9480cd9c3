package com.bytedance.dreamina.repository.custom

/** The keys of a video's transcoded streams. */
enum class VideoResolutionValue(val value: String) {
    RES_480("480p"),
    RES_720("720p"),
    RES_1080("1080p"),
}
