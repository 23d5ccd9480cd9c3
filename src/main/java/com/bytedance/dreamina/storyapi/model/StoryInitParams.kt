/*
 * Serializable launch options for a story screen: title bar, scroll and slide settings plus
 * optional feed and paging parameters, all with defaults.
 */
package com.bytedance.dreamina.storyapi.model

import java.io.Serializable

data class StoryInitParams(
    val titleBarType: Int = 0,
    val scrollVerticalEnable: Boolean = true,
    val scrollVerticalTitleMode: Int = 0,
    val defaultFeed: DefaultFeedParams? = null,
    val loadMoreParams: LoadMoreParams? = null,  // 上下翻页参数
    val canSlideVerticalExit: Boolean = false,
    val canSlideHorizontal: Boolean = false,
    val interruptSecUid: String = "",
    val fromSceneType: Int = 0
) : Serializable
