/*
 * Holds the career questionnaire page schema. The default opens the template bundle over the full
 * screen, dark-themed and immersive, with the nav bar hidden and back_transparent set to 0.
 */
package com.bytedance.dreamina.settings.lynx

import com.google.gson.annotations.SerializedName

data class QuestionnaireConfig(
    // 职业问卷
    @SerializedName("career")
    val career: LynxSchemaEntry = LynxSchemaEntry(
        "dreamina://main/lynx?" +
            "channel=dreamina_questionnaire&" +
            "bundle=template.js&" +
            "theme=dark&" +
            "hide_nav_bar=1&" +
            "immersive_mode=1&" +
            "present_style=over_full_screen&" +
            "dynamic=3&" +
            "back_transparent=0&" +
            "feelgood_token=FEELGOOD_TOKEN_PLACEHOLDER"
    )
)
