/*
 * Describes one content label entry in StoryContentLabelUIConfig lists: an id, an optional icon
 * URL and an optional background color.
 */
package com.bytedance.dreamina.settings.story

import com.google.gson.annotations.SerializedName

/**
 * The id defaults to an empty string, and both appearance fields default to null.
 */
data class TagConfig(
    /**
     * tag_id: tag 的唯一标识
     */
    @SerializedName("tag_id")
    val tagId: String = "",
    /**
     * tag_icon_url:视频标签左侧的 icon 图标加载路径
     */
    @SerializedName("tag_icon_url")
    val tagIconUrl: String? = null,
    /**
     * tag_bg_color:视频标签的背景色 （hex格式的色值）
     */
    @SerializedName("tag_bg_color")
    val tagBgColor: String? = null,
) {
    override fun toString(): String {
        return "TagConfig(tagId=$tagId, tagIconUrl=$tagIconUrl, tagBgColor=$tagBgColor)"
    }
}
