package com.bytedance.dreamina.ugapi.bean

import com.google.gson.annotations.SerializedName

/**
 * 导出面板的UI配置
 *
 * @param closeWhenTouchOutside 触摸空白处是否可以自动关闭弹窗
 * @param needShowClose 是否需要添加可点击的"X"关闭按钮
 * @param backgroundColor 背景色
 * @param numInRow 一行展示几个渠道
 */
data class SavePanelUIConfig(
    @SerializedName("close_when_touch_outside")
    val closeWhenTouchOutside: Boolean? = true,

    @SerializedName("need_show_close")
    val needShowClose: Boolean? = true,

    @SerializedName("background_color")
    val backgroundColor: String? = "",

    @SerializedName("num_in_row")
    val numInRow: Int = 1
)
