package com.bytedance.dreamina.ugapi.bean

import com.google.gson.annotations.SerializedName

/**
 * 导出渠道面板通道的UI配置
 *
 * @param action 点击后的指令
 * @param iconRes 渠道图标
 * @param content 渠道文案
 * @param btnTextColor 按钮文案颜色
 * @param btnTipsContent 按钮下标签文案
 * @param btnTipsColor 按钮下标签文案颜色
 * @param btnColor 按钮背景/图标颜色
 * @param disableAutoClose 是否禁用点击之后是否需要自动触发panel的关闭
 */
data class SavePanelChannelConfig(
    @SerializedName("action")
    val action: String? = "",

    @SerializedName("icon")
    val icon: String? = "",

    @SerializedName("icon_res")
    val iconRes: Int? = null,

    @SerializedName("content")
    val content: String? = "",

    @SerializedName("btn_text_color")
    val btnTextColor: Int? = null,

    @SerializedName("btn_tips_content")
    val btnTipsContent: String? = "",

    @SerializedName("btn_tips_color")
    val btnTipsColor: Int? = null,

    @SerializedName("btn_color")
    val btnColor: Int? = null,

    @SerializedName("disable_auto_close")
    val disableAutoClose: Boolean? = false,
)
