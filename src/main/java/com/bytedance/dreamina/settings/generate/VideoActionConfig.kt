package com.bytedance.dreamina.settings.generate

import com.bytedance.dreamina.settings.IConfig

/**
 * Bounds (ms) for a video used as an action template: shorter ones are refused, longer ones are
 * cut to just under the maximum. Without a server value nothing is limited.
 */
data class VideoActionConfig(
    val minTemplateDuration: Long = 0L,
    val maxTemplateDuration: Long = Long.MAX_VALUE,
) : IConfig<VideoActionConfig>

interface VideoActionConfigSettings {
    fun getConfig(): VideoActionConfig
}
