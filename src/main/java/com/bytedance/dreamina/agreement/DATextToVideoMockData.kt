package com.bytedance.dreamina.agreement

/**
 * What a text-to-video record shows before the server answers: its first and end frames.
 */
data class DATextToVideoMockData(
    val firstFrameImage: DAImageInfo? = null,
    val endFrameImage: DAImageInfo? = null,
) : DADraftCustomMockData()
