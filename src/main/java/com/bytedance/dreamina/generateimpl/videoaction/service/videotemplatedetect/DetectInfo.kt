package com.bytedance.dreamina.generateimpl.videoaction.service.videotemplatedetect

import com.bytedance.dreamina.database.entity.VideoTemplateDetectTaskEntity
import com.bytedance.dreamina.protocol.api.VideoGeneratePreProcessResult

/**
 * One step of a video template detect, as its listeners see it.
 */
data class DetectInfo(
    val submitId: String,
    val status: VideoTemplateDetectStatus,
    val entity: VideoTemplateDetectTaskEntity? = null,
    val result: VideoGeneratePreProcessResult? = null,
    val message: String? = null,
)
