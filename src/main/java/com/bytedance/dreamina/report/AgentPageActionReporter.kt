/*
 * Describes one user action on the agent page as a flat record on top of Reportable, with Gson
 * writing each property under its SerializedName key. Required fields are mutable vars, and
 * optional fields are nullable vals that default to null. The nested annotation classes share
 * names with several fields but declare no parameters.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * Optional context comes before required enterFrom, so a caller that leaves context out must pass
 * the later arguments by name. The protected constructor can only be called from inside this
 * class.
 */
data class AgentPageActionReporter protected constructor(
    @SerializedName("action")
    var action: String,

    @SerializedName("chat_session_id")
    var chatSessionId: String,

    @SerializedName("context")
    val context: String? = null,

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
     * 是否添加了图片
     */
    @SerializedName("is_add_image")
    val isAddImage: Int? = null,

    @SerializedName("reply_message_id")
    var replyMessageId: String,

    /**
     * 这次action对应的reply_message_id回复的状态
     */
    @SerializedName("reply_status")
    var replyStatus: String,

    @SerializedName("reply_type")
    var replyType: String,

    /**
     * 快捷指令的id
     */
    @SerializedName("template_id")
    val templateId: String? = null,

    @SerializedName("template_type_id")
    val templateTypeId: String? = null,

    @SerializedName("toolcall_name")
    val toolcallName: String? = null,
) : Reportable() {
    annotation class Action {
        companion object
    }

    annotation class EnterFrom {
        companion object
    }

    annotation class FromPage {
        companion object
    }

    annotation class IsAddImage {
        companion object
    }

    annotation class ReplyStatus {
        companion object
    }

    annotation class ReplyType {
        companion object
    }

    annotation class TemplateTypeId {
        companion object
    }
}
