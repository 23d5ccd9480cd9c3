/*
 * Holds the slide mappings. getToPageByOldChannel treats a null list as no match.
 */
package com.bytedance.dreamina.settings.lynx

import com.bytedance.dreamina.settings.IConfig
import com.google.gson.annotations.SerializedName

data class LynxSlideConfig(
    @SerializedName("slide_configs")
    val slideConfigs: List<SlideConfig>? = null,
) : IConfig<LynxSlideConfig>
