/*
 * Describes one view of the agent page with its page status and input display state. Gson
 * serializes it under the SerializedName keys, and it is built on Reportable.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * Required pageStatus and withInput follow the optional intentionTags, so leaving intentionTags
 * out means passing them by name. Omitted templateId and templateTypeId stay null.
 */
data class AgentPageViewReporter protected constructor(
    @SerializedName("chat_session_id")
    var chatSessionId: String,

    @SerializedName("enter_from")
    var enterFrom: String,

    @SerializedName("from_page")
    var fromPage: String,

    /**
     * agent创作类型
     */
    @SerializedName("intention_tags")
    val intentionTags: String? = null,

    /**
     * 页面状态
     */
    @SerializedName("page_status")
    var pageStatus: String,

    /**
     * 模版id
     */
    @SerializedName("template_id")
    val templateId: String? = null,

    @SerializedName("template_type_id")
    val templateTypeId: String? = null,

    /**
     * input展现的状态
     */
    @SerializedName("with_input")
    var withInput: Int,
) : Reportable() {
    annotation class EnterFrom {
        companion object
    }

    annotation class FromPage {
        companion object
    }

    annotation class PageStatus {
        companion object
    }

    annotation class TemplateTypeId {
        companion object
    }

    annotation class WithInput {
        companion object
    }
}
