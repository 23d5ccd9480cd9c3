/*
 * Holds offline-package settings: an enable flag, URL patterns, and prefetch channels that are
 * handed out only while offline use is enabled.
 */
package com.bytedance.dreamina.settings.gecko

import com.bytedance.dreamina.settings.IConfig
import com.google.gson.annotations.SerializedName

data class FalconConfig(
    @SerializedName("offline_enable")
    val offlineEnable: Boolean = false,
    @SerializedName("patterns")
    val patterns: List<String> = emptyList(),
    @SerializedName("prefetch_channels")
    private val _prefetchChannels: List<String> = emptyList(),

    ) : IConfig<FalconConfig> {
    override fun createDefault() = FalconConfig()

    fun getPrefetchChannels(): List<String> {
        // The stored channels stay hidden while offlineEnable is false, so ["a"] comes back as an
        // empty list.
        return if (offlineEnable) {
            _prefetchChannels
        } else {
            emptyList()
        }
    }
}
