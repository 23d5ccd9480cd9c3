/*
 * Configures the notice popup for sharing to Aweme with a frequency config and an image URL;
 * getDefault builds one from the companion's shared defaults.
 */
package com.bytedance.dreamina.settings.ug

import com.google.gson.annotations.SerializedName

/**
 * @Description 抖音消息托底弹窗配置
 */
data class ShareToAwemeNoticePopup(
    @SerializedName("frequency_config")
    val frequencyConfig: FrequencyConfig? = null,
    /** 消息托底弹窗UI */
    @SerializedName("image_url")
    val imageUrl: String? = "",
) {

    companion object {
        /**
         * One shared instance with dailyCount 1, totalCount and totalShowCount 0; other
         * FrequencyConfig fields keep their own defaults.
         */
        val defaultFrequencyConfig = FrequencyConfig(
            dailyCount = 1,
            totalCount = 0,
            totalShowCount = 0,
            totalDecisionCount = 1, // 默认满屏一次后不再进行托底
        )

        /**
         * Sets only the frequency config; imageUrl keeps its constructor default.
         */
        fun getDefault() = ShareToAwemeNoticePopup(frequencyConfig = defaultFrequencyConfig)
    }
}
