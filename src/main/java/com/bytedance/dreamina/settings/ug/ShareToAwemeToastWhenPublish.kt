/*
 * Settings for the toast shown when publishing to Aweme: a frequency config plus a display time in
 * milliseconds.
 */
package com.bytedance.dreamina.settings.ug

import com.google.gson.annotations.SerializedName

/**
 * @Description 抖音发布Toast
 */
data class ShareToAwemeToastWhenPublish(
    @SerializedName("frequency_config")
    val frequencyConfig: FrequencyConfig? = null,
    /** Toast 展示时间（毫秒） */
    @SerializedName("show_time")
    val showTime: Long? = 10_000L, // 10秒
) {

    companion object {
        /**
         * Sets all three total counters to 0, while the frequencyConfig property itself defaults
         * to null.
         */
        val defaultFrequencyConfig = FrequencyConfig(
            totalCount = 0,
            totalShowCount = 0,
            totalDecisionCount = 0,
        )
    }
}
