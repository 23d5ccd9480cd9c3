/*
 * Holds the fields reported for a suggested-prompt session and converts them to and from
 * IntentionPromptTraceInfo. Gson writes each property under the snake_case key in its
 * SerializedName annotation, and Serializable lets instances pass through Java serialization.
 */
package com.bytedance.dreamina.generateimpl.promptinput

import com.bytedance.dreamina.streamprotocol.IntentionPromptTraceInfo
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 上报数据结构定义
 */
data class SugPromptReportData(
    @SerializedName("sug_rounds")
    val sugRounds: Int = 0,
    @SerializedName("final_sug_prompt")
    val finalSugPrompt: String? = null,
    @SerializedName("sug_title")
    val sugTitle: String? = null,
    @SerializedName("prompt_id")
    val promptId: String? = null,
    @SerializedName("sug_prompt_impression_id")
    val impressionId: String? = null,
    @SerializedName("prompt_sug_type")
    val sugType: String? = "none",
    @SerializedName("sug_mode")
    val sugMode: String? = null
) : Serializable {

    companion object {
        /**
         * An extension declared inside the companion, so callers must have the companion member in
         * scope to use it; sugRounds and impressionId are not passed on.
         */
        fun SugPromptReportData.toTraceInfo(): IntentionPromptTraceInfo {
            return IntentionPromptTraceInfo(
                this.promptId,
                this.sugMode,
                this.sugTitle,
                this.finalSugPrompt,
                this.sugType
            )
        }

        /**
         * The reverse mapping fills sugType from promptSugType. sugRounds and impressionId take
         * their defaults, 0 and null, so a round trip through toTraceInfo clears them.
         */
        fun IntentionPromptTraceInfo.toReportData(): SugPromptReportData {
            return SugPromptReportData(
                finalSugPrompt = this.finalSugPrompt,
                sugTitle = this.sugTitle,
                promptId = this.promptId,
                sugMode = this.sugMode,
                sugType = this.promptSugType
            )
        }
    }

}
