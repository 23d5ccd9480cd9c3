/*
 * Holds the content report page schema. The default loads silently with no loading view, opens as
 * a modal over the full screen, and turns gesture exit off.
 */
package com.bytedance.dreamina.settings.lynx

import com.google.gson.annotations.SerializedName

/**
 * Among the schemas shown, only this default sets with_asset=1.
 */
data class ReportConfig(
    // 内容举报
    @SerializedName("content_report")
    val contentReport: LynxSchemaEntry = LynxSchemaEntry(
        "dreaminaoversea://main/lynx?" +
            "channel=dreamina_content_report&" +
            "hide_nav_bar=1&" +
            "silent_load=1&" +
            "present_style=over_full_screen&" +
            "immersive_mode=1&" +
            "support_gesture_exit=0&" +
            "hide_loading=1&" +
            "dynamic=3&" +
            "theme=dark&" +
            "bundle=template.js&" +
            "loading_bgcolor=00000000&" +
            "enter_mode=modal&" +
            "with_asset=1"
    )
)
