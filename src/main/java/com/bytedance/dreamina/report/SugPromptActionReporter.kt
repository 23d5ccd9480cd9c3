/*
 * Records one action on a prompt suggestion under the event name "sug_prompt_action", with Gson
 * keys taken from each SerializedName. As a data class, its equality, hashing and copy come from
 * all eight constructor fields.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * Only action, promptId and sugTitle lack defaults, and sugTitle follows optional fields, so
 * callers give it by name or pass every earlier argument.
 */
data class SugPromptActionReporter(
    @SerializedName("action")
    val action: String,
    @SerializedName("prompt_id")
    val promptId: String,
    @SerializedName("sug_count")
    val sugCount: Long? = null,
    @SerializedName("sug_detail")
    val sugDetail: String? = null,
    @SerializedName("sug_mode")
    val sugMode: String? = null,
    @SerializedName("sug_prompt_impression_id")
    val sugPromptImpressionId: String? = null,
    @SerializedName("sug_title")
    val sugTitle: String,
    @SerializedName("sug_type")
    val sugType: String? = null
) : Reportable("sug_prompt_action") {

    // Value groups for the report fields
    annotation class Action {
        companion object
    }

    annotation class SugMode {
        companion object
    }

    annotation class SugType {
        companion object
    }
}
