package com.bytedance.dreamina.generateimpl.videoaction.entity

/**
 * A video action template as the template list shows it: its id (also its play key), title, video,
 * cover and preview, and its size once it has loaded.
 */
data class VideoTemplateEntity(
    val status: VideoTemplateStatus = VideoTemplateStatus.Loading,
    val coverUrl: String? = null,
    val previewUrl: String? = null,
    val width: Int? = null,
    val height: Int? = null,
    val id: String = "",
    val videoUrl: String? = null,
    val title: String? = null,
)

enum class VideoTemplateStatus {
    Loading, Success
}
