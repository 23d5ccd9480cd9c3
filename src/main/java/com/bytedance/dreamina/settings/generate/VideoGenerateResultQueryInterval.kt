/*
 * Carries the result query interval config and the one-getter settings interface that getSettings
 * reads it through.
 */
package com.bytedance.dreamina.settings.generate

import com.bytedance.dreamina.settings.IConfig
import com.google.gson.annotations.SerializedName

/** How often (ms) the results of running generations are queried. */
data class VideoGenerateResultQueryInterval(
    @SerializedName("query_interval")
    val queryInterval: Long = 3000L,
) : IConfig<VideoGenerateResultQueryInterval> {
    /**
     * Falls back to a 3000 ms interval when the server sends none.
     */
    override fun createDefault() = VideoGenerateResultQueryInterval()
}

interface GenerateQueryIntervalSettings {
    fun getConfig(): VideoGenerateResultQueryInterval
}
