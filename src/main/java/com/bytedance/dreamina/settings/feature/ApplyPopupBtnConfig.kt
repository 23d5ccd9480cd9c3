/*
 * Holds three optional color values for one apply-popup button, each mapped from its JSON key and
 * null by default.
 */
package com.bytedance.dreamina.settings.feature

import com.google.gson.annotations.SerializedName

data class ApplyPopupBtnConfig(
    // 背景颜色（色值）
    @SerializedName("background_color")
    val backgroundColor: String? = null,
    // 描边颜色（色值）
    @SerializedName("border_color")
    val borderColor: String? = null,
    // 文字颜色（色值）
    @SerializedName("text_color")
    val textColor: String? = null
)
