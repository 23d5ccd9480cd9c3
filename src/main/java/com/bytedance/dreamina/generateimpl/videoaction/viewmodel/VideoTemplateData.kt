package com.bytedance.dreamina.generateimpl.videoaction.viewmodel

import com.bytedance.dreamina.generateimpl.videoaction.entity.VideoTemplateEntity

/**
 * The video templates that the page lists; empty before the first load.
 */
data class VideoTemplateData(
    val templateList: List<VideoTemplateEntity> = emptyList(),
)
