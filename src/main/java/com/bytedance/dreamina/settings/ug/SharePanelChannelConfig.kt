package com.bytedance.dreamina.settings.ug

import com.google.gson.annotations.SerializedName

/** One channel of a share panel scene. */
data class SharePanelChannelConfig(
    @SerializedName("type")
    val type: String? = null,
)
