package com.bytedance.dreamina.generateimpl.util

import com.bytedance.dreamina.protocol.api.VideoModelConfig
import com.bytedance.dreamina.streamprotocol.LensMotionValue

/** The lens motions (camera recipes) that a video model offers. */
object LensMotionHelper {

    /** The lens motion of the first of [config]'s options that carries one, or null where none does. */
    fun getLensMotion(config: VideoModelConfig): LensMotionValue? =
        config.options?.firstOrNull { it.lensMotionVal != null }?.lensMotionVal
}
