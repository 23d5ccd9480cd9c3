/*
 * Maps the share panel's UI settings from JSON by the SerializedName keys; all fields are
 * nullable, so readers must handle absent values, and Serializable lets the object be passed
 * whole.
 */
package com.bytedance.dreamina.settings.ug

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * @Description:分享面板ui配置项
 */
data class SharePanelUIConfig(
    @SerializedName("title")
    val title: String? = "分享至",
    @SerializedName("close_when_touch_outside")
    val closeWhenTouchOutside: Boolean? = true,
    @SerializedName("need_show_close")
    val needShowClose: Boolean? = true,
    @SerializedName("background_color")
    val backgroundColor: String?,
    @SerializedName("channel_list_style")
    val channelListStyle: String?,
    @SerializedName("channel_list_spacing")
    val channelListSpacing: Int?,
) : Serializable {

    /**
     * Has no members; Kotlin allows extensions on it as SharePanelUIConfig.Companion.
     */
    companion object
}
