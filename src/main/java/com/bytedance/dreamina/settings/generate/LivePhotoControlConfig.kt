package com.bytedance.dreamina.settings.generate

import com.bytedance.dreamina.settings.IConfig

/**
 * Whether the app decides the live-photo mode of a video: when enabled and not forced off, a first
 * frame with a face limits the duration.
 */
data class LivePhotoControlConfig(
    val enable: Boolean = false,
    val forceNotLivePhoto: Boolean = false
) : IConfig<LivePhotoControlConfig>

interface LivePhotoControlEnableConfig {
    fun getConfig(): LivePhotoControlConfig
}
