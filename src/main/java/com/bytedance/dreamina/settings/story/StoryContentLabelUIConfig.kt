/*
 * Holds the list of per-tag UI settings that Gson reads from tag_configs, one TagConfig per entry.
 */
package com.bytedance.dreamina.settings.story

import com.bytedance.dreamina.settings.IConfig
import com.google.gson.annotations.SerializedName

/**
 * The list defaults to empty rather than null.
 */
data class StoryContentLabelUIConfig(
    /**
     * tag_configs:tag的一些UI参数配置
     */
    @SerializedName("tag_configs")
    val tagConfigs: List<TagConfig> = emptyList(),
) : IConfig<StoryContentLabelUIConfig>{
    override fun toString(): String {
        return "StoryContentLabelUIConfig(tagConfigs=$tagConfigs)"
    }
}
