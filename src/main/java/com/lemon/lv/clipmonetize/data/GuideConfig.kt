/*
 * Holds two credits text settings decoded from JSON keys credits_prompt and credits_comment.
 */
package com.lemon.lv.clipmonetize.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing keys decode to empty strings through the field defaults.
 */
@Serializable
data class GuideConfig(
    @SerialName("credits_prompt")
    val creditsPrompt: String = "",
    @SerialName("credits_comment")
    val creditsComment: String = "",
)
