/*
 * Wraps the parsed beta-feature list and finds an entry by its feature key.
 */
package com.bytedance.dreamina.settings.feature

import com.bytedance.dreamina.settings.IConfig
import com.google.gson.annotations.SerializedName

// 申请测试功能config_list
data class BetaFeatureConfig(
    @SerializedName("config_list")
    val list: List<BetaFeatureConfigItem> = emptyList()
) : IConfig<BetaFeatureConfig> {

    // 根据featureKey查找对应的configItem
    fun findFeatureItem(featureKey: String): BetaFeatureConfigItem? {
        // The first match wins, so later items with the same key are ignored; null when none
        // matches.
        return list.find { it.featureKey == featureKey }
    }
}
