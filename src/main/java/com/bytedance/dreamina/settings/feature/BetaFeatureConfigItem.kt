package com.bytedance.dreamina.settings.feature

import com.google.gson.annotations.SerializedName

// 测试功能配置项
data class BetaFeatureConfigItem(
    // 功能key
    @SerializedName("feature_key")
    val featureKey: String = "",
    @SerializedName("apply_popup_config")
    val applyPopupConfig: ApplyPopupConfig = ApplyPopupConfig()
)
