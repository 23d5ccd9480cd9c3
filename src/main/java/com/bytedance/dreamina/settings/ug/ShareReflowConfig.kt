package com.bytedance.dreamina.settings.ug

import com.google.gson.annotations.SerializedName

/**
 * @Description: 动态回流配置项
 */
data class ShareReflowConfig(
    @SerializedName("rules")
    val rules: List<ShareReflowRegex>? = emptyList(),
)
