/*
 * Holds a report on the WeChat share popup. action and shareToken are lateinit strings that must
 * be set, while actKey, authorId, templateId and templateTypeId are nullable and start as null.
 * templateTypeId is an Int?, so Gson writes it as a JSON number, whereas SharePanelReporter keeps
 * its template type as a string. The protected constructor passes null to Reportable.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class ShareWechatPopReporter protected constructor() : Reportable(null) {
    /**
     * 分享链接的活动标识
     */
    @SerializedName("act_key")
    var actKey: String? = null

    /**
     * 用户行为
     * @see com.bytedance.dreamina.report.ShareWechatPopReporter.Action
     */
    @SerializedName("action")
    lateinit var action: String

    /**
     * 作者ID
     */
    @SerializedName("author_id")
    var authorId: String? = null

    /**
     * 分享链接的 share_token
     */
    @SerializedName("share_token")
    lateinit var shareToken: String

    /**
     * 模板ID
     */
    @SerializedName("template_id")
    var templateId: String? = null

    /**
     * 模板类型
     * @see com.bytedance.dreamina.report.ShareWechatPopReporter.TemplateTypeId
     */
    @SerializedName("template_type_id")
    var templateTypeId: Int? = null
    /**
     * Throws if action or shareToken is unassigned on either report. The four nullable fields
     * match when both sides are null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShareWechatPopReporter) return false

        if (actKey != other.actKey) return false
        if (action != other.action) return false
        if (authorId != other.authorId) return false
        if (shareToken != other.shareToken) return false
        if (templateId != other.templateId) return false
        if (templateTypeId != other.templateTypeId) return false

        return true
    }

    /**
     * templateTypeId hashes through Int.hashCode, which returns the number itself. A value of 2
     * adds 2 at the last step, and null adds 0.
     */
    override fun hashCode(): Int {
        var result = actKey?.hashCode() ?: 0
        result = 31 * result + action.hashCode()
        result = 31 * result + (authorId?.hashCode() ?: 0)
        result = 31 * result + shareToken.hashCode()
        result = 31 * result + (templateId?.hashCode() ?: 0)
        result = 31 * result + (templateTypeId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ShareWechatPopReporter(actKey=$actKey, action=$action, authorId=$authorId, shareToken=$shareToken, templateId=$templateId, templateTypeId=$templateTypeId)"
    }

    interface Action {
        companion object
    }

    interface TemplateTypeId {
        companion object
    }

}
