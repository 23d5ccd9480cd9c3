/*
 * Carries optional report fields: whether the first and last frames are local, and their data
 * sizes.
 */
package com.bytedance.dreamina.generateapi.model

import java.io.Serializable

data class VideoReportDataExtra(
    val isFirstFrameFromLocal: Boolean? = null,
    val isLastFrameFromLocal: Boolean? = null,
    val firstFrameDataSize: Long? = null,
    val lastFrameDataSize: Long? = null
) : Serializable
