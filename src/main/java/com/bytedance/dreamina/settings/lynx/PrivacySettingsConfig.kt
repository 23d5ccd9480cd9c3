/*
 * Holds the schema for the personal content recommendation settings page. The default opens it
 * dark and immersive, with no nav bar or loading view, and lets a gesture close it.
 */
package com.bytedance.dreamina.settings.lynx

import com.google.gson.annotations.SerializedName

data class PrivacySettingsConfig(
    @SerializedName("personal_content_recommend")
    val personalContentRecommend: LynxSchemaEntry = LynxSchemaEntry(
        "dreaminaoversea://main/lynx?channel=dreamina_privacy&" +
                "bundle=pages%2Frecommend_setting%2Ftemplate.js&" +
                "hide_nav_bar=1&dynamic=3&theme=dark&immersive_mode=1&" +
                "hide_loading=1&support_gesture_exit=1&" +
                "silent_load=1&loading_bgcolor=000000"
    )
)
