package com.bytedance.dreamina.settings.generate

import com.bytedance.dreamina.settings.IConfig
import com.google.gson.annotations.SerializedName

/**
 * Bounds (ms) for a video used as an action template: shorter ones are refused, longer ones are
 * cut to just under the maximum. Without a server value nothing is limited.
 */
data class VideoActionConfig(
    @SerializedName("min_template_duration")
    val minTemplateDuration: Long = 0L,
    @SerializedName("max_template_duration")
    val maxTemplateDuration: Long = Long.MAX_VALUE,
) : IConfig<VideoActionConfig>

interface VideoActionConfigSettings {
    fun getConfig(): VideoActionConfig
}
