/*
 * Describes the apply popup's look: a background image URL, the user-name text color, and separate
 * button styles for before and after applying, mapped from JSON keys.
 */
package com.bytedance.dreamina.settings.feature

import com.google.gson.annotations.SerializedName

data class ApplyPopupConfig(
    // 申请弹窗背景图
    @SerializedName("background_image_url")
    val backgroundImageUrl: String = "",
    // 用户名文字色值
    @SerializedName("user_name_text_color")
    val userNameTextColor: String? = null,
    // 申请前按钮配置
    @SerializedName("before_apply_btn")
    val beforeApplyBtn: ApplyPopupBtnConfig? = null,
    // 申请后按钮配置
    @SerializedName("after_apply_btn")
    val afterApplyBtn: ApplyPopupBtnConfig? = null
)
