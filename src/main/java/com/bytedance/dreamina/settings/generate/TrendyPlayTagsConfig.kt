package com.bytedance.dreamina.settings.generate

import com.bytedance.dreamina.settings.IConfig
import com.google.gson.annotations.SerializedName

/** The tags of the posts whose "make the same" opens the agent page; none unless the server says. */
data class TrendyPlayTagsConfig(
    @SerializedName("tags")
    val tags: List<String> = emptyList(),
) : IConfig<TrendyPlayTagsConfig> {
    override fun createDefault() = TrendyPlayTagsConfig()
}

interface TrendyPlayTagsSettings {
    fun getConfig(): TrendyPlayTagsConfig
}
