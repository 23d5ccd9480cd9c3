package com.bytedance.dreamina.settings.net

import com.bytedance.dreamina.settings.IConfig
import com.bytedance.dreamina.utils.getStringById as getString
import com.google.gson.annotations.SerializedName
import com.lemon.dreamina.R

/**
 * 后台配置示例：{"tips_mappings": {"1019":"基于多样化、独特的内容评估标准需求，我们暂时无法向你提供该功能的服务。"}}
 */
data class TipsConfig(
    @SerializedName("tips_mappings")
    val tipsMappings: Map<String, String> = mapOf("1019" to getString(R.string.app_user_violate_operation)),
    @SerializedName("gen_tips_mappings")
    val genTipsMappings: Map<String, String>? = mapOf("1019" to getString(R.string.ads))
) : IConfig<TipsConfig>
