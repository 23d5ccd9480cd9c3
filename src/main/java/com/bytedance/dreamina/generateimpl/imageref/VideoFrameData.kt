package com.bytedance.dreamina.generateimpl.imageref

import java.io.Serializable

/** The first and last frames of a video generation; either may be absent. */
data class VideoFrameData(
    val firstFrame: VideoFrameItem? = null,
    val lastFrame: VideoFrameItem? = null,
) : Serializable

fun VideoFrameData?.isVideoFrameDataEmpty(): Boolean =
    this == null || (firstFrame == null && lastFrame == null)

fun VideoFrameData?.hasFirstFrame(): Boolean = this?.firstFrame != null

fun VideoFrameData?.hasLastFrame(): Boolean = this?.lastFrame != null

fun VideoFrameData?.isFrameEmpty(): Boolean = isVideoFrameDataEmpty()
