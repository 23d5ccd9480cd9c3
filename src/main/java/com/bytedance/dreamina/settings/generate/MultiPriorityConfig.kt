package com.bytedance.dreamina.settings.generate

import com.bytedance.dreamina.settings.IConfig
import com.google.gson.annotations.SerializedName

/** "dreamina_generate_vip_priority_ab": how often queued records are polled; null keeps the caller's default. */
data class MultiPriorityConfig(
    @SerializedName("poll_interval_ms")
    val pollIntervalMs: Long? = null,
) : IConfig<MultiPriorityConfig> {
    override fun createDefault() = MultiPriorityConfig()
}

interface GenerateMultiPriorityConfig {
    fun getConfig(): MultiPriorityConfig
}
