/*
 * Captures one output produced on the agent page, keyed by chat session and reply message ids,
 * with optional model, ratio, resolution and error details. Gson writes each property under its
 * SerializedName key. Unlike the action record, context and isAddImage are required here.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * Every var is required and has no default, while every val is nullable and defaults to null. A
 * call that names only the required arguments therefore leaves errorMessage, modelKey, ratio,
 * resolution and the other vals null.
 */
data class AgentPageOutputReporter protected constructor(
    @SerializedName("chat_session_id")
    var chatSessionId: String,

    @SerializedName("context")
    var context: String,

    @SerializedName("enter_from")
    var enterFrom: String,

    /**
     * 输出错误信息
     */
    @SerializedName("error_message")
    val errorMessage: String? = null,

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
    var isAddImage: Int,

    /**
     * 模型id
     */
    @SerializedName("model_key")
    val modelKey: String? = null,

    /**
     * 图片比例
     */
    @SerializedName("ratio")
    val ratio: String? = null,

    @SerializedName("reply_message_id")
    var replyMessageId: String,

    /**
     * 这次action对应的reply_message_id回复的状态
     */
    @SerializedName("reply_status")
    var replyStatus: String,

    @SerializedName("reply_type")
    var replyType: String,

    @SerializedName("resolution")
    val resolution: String? = null,

    /**
     * 快捷指令的id
     */
    @SerializedName("template_id")
    val templateId: String? = null,

    @SerializedName("template_type_id")
    val templateTypeId: String? = null,

    /**
     * 命中的toolcall
     */
    @SerializedName("toolcall_name")
    val toolcallName: String? = null,
) : Reportable() {
    /**
     * Data class equality and hashCode use every constructor property, so changing a var after
     * storing an instance in a hash set changes its hash.
     */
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
