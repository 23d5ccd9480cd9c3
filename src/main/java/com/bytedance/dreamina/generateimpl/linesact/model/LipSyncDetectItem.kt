/*
 * Serializable outcome of one lip-sync detection task, with optional crop data and an error code
 * defaulting to 0.
 */
package com.bytedance.dreamina.generateimpl.linesact.model

import com.bytedance.dreamina.protocol.api.VideoGeneratePreProcessResult
import java.io.Serializable

data class LipSyncDetectItem(
    val task: VideoGeneratePreProcessResult? = null,
    val cropImagePath: String? = null,
    val cropRect: List<Int>? = null,
    val faceImage: LipSyncFace? = null,
    val errorCode: Int = 0, // 检测错误码
) : Serializable {
    /**
     * Any null in the chain yields false.
     */
    val isServerBusy: Boolean
        get() = task?.imageCreateAvatarInfo?.failCode == "1057"
}
