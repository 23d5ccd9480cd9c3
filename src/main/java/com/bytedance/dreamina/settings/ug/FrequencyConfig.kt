package com.bytedance.dreamina.settings.ug

import com.google.gson.annotations.SerializedName

/** How often a popup may show: per day, in all, and how many showings or decisions end it. */
data class FrequencyConfig(
    @SerializedName("daily_count")
    val dailyCount: Int = 0,
    @SerializedName("total_count")
    val totalCount: Int = 0,
    @SerializedName("total_show_count")
    val totalShowCount: Int = 0,
    @SerializedName("total_decision_count")
    val totalDecisionCount: Int = 0,
)
