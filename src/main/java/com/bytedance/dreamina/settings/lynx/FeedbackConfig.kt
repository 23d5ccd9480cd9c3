package com.bytedance.dreamina.settings.lynx

import com.google.gson.annotations.SerializedName

/**
 * The default route's query asks for a hidden nav bar, a dark theme, immersive mode and modal
 * entry.
 */
data class FeedbackConfig(
    // feedback page
    @SerializedName("feedback_page")
    val feedbackPage: LynxSchemaEntry = LynxSchemaEntry(
        "dreamina://main/lynx?" +
            "channel=dreamina_feedback&" +
            "bundle=template.js&" +
            "hide_nav_bar=1&" +
            "dynamic=3&" +
            "theme=dark&" +
            "immersive_mode=1&" +
            "support_gesture_exit=1&" +
            "loading_bgcolor=000000&" +
            "enter_mode=modal"
    )
)
