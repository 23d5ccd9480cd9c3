/*
 * Describes one ai_effect_generate_page event as an immutable record of five required strings, and
 * Gson binds each one to the snake_case key written beside it. The event name is handed to
 * Reportable.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

data class AiEffectGeneratePageReporter(
    @SerializedName("action")
    val action: String,
    @SerializedName("ai_effect_id")
    val aiEffectId: String,
    @SerializedName("ai_effect_name")
    val aiEffectName: String,
    @SerializedName("enter_from")
    val enterFrom: String,
    @SerializedName("from_page")
    val fromPage: String): Reportable("ai_effect_generate_page") {

    /**
     * Three annotation types with no members follow, one each for action, enterFrom and fromPage,
     * and each companion object is empty.
     */
    annotation class Action {
        companion object
    }

    annotation class EnterFrom {
        companion object
    }

    annotation class FromPage {
        companion object
    }
}
