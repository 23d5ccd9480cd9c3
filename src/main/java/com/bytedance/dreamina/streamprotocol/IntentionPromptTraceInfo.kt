/*
 * Carries prompt-suggestion trace fields as nullable strings bound to snake_case JSON keys, for
 * example final_sug_prompt to finalSugPrompt, with missing keys left null.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class IntentionPromptTraceInfo(
    @SerializedName(value = "prompt_id")
    val promptId: String? = null,
    @SerializedName(value = "sug_mode")
    val sugMode: String? = null,
    @SerializedName(value = "sug_title")
    val sugTitle: String? = null,
    @SerializedName(value = "final_sug_prompt")
    val finalSugPrompt: String? = null,
    @SerializedName(value = "prompt_sug_type")
    val promptSugType: String? = null
) : Serializable {
    /**
     * Returns only the class name, so printing hides every field value.
     */
    override fun toString(): String {
        return IntentionPromptTraceInfo::class.java.name
    }
}
