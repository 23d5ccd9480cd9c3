package com.bytedance.dreamina.utils.ext

import com.bytedance.dreamina.repository.custom.VideoResolutionValue

/** True when [resolution] is one of the video resolutions the app knows ("480p", "720p", "1080p"). */
fun isValidResolution(resolution: String?): Boolean =
    VideoResolutionValue.entries.any { it.value == resolution }
