/*
 * Holds the fields of a share action log: the share token and its type, the jump schema, the act
 * key, and author and template identifiers. These are Gson-mapped mutable properties that callers
 * fill after construction. action, schema, shareToken and tokenType are lateinit and must be
 * assigned before equals, hashCode or toString runs, since each reads them directly and Kotlin
 * throws on an unset lateinit. All three methods cover the nine properties in the same order.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * Passes null to Reportable instead of a fixed event name and takes no arguments. The five
 * optional fields therefore start null, and the four lateinit ones start unset.
 */
class ShareBackLogReporter protected constructor() : Reportable(null) {
    /**
     * 分享按钮的act key, 如split_screen_show
     */
    @SerializedName(value = "act_key")
    var actKey: String? = null

    /**
     * 此分享动作time/click
     */
    @SerializedName(value = "action")
    lateinit var action: String

    /**
     * 作者uid,自己的创作，为自己的uid；官方模板，为空；社区模板，为模板创作者uid
     */
    @SerializedName(value = "author_id")
    var authorId: String? = null

    /**
     * 唤起外跳的schema（经过拼接的schema）
     */
    @SerializedName(value = "schema")
    lateinit var schema: String

    /**
     * 作者sec_uid,自己的创作，为自己的sec_uid；官方模板，为空；社区模板，为模板创作者sec_uid
     */
    @SerializedName(value = "sec_uid")
    var secUid: String? = null

    /**
     * 模板ID/社区模板时为合图task_id/优化提示词为share_token
     */
    @SerializedName(value = "share_token")
    lateinit var shareToken: String

    /**
     * 模板ID
     */
    @SerializedName(value = "template_id")
    var templateId: String? = null

    /**
     * 模板typeid(用来区分中台/社区) （-1代表社区、其他是中台的typeid）
     */
    @SerializedName(value = "template_type_id")
    var templateTypeId: Int? = null

    /**
     * template_id/share_image
     */
    @SerializedName(value = "token_type")
    lateinit var tokenType: String

    /**
     * Compares the nine properties with ==, returning false at the first mismatch. An unset
     * lateinit on either object throws instead of counting as a difference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShareBackLogReporter) return false

        if (actKey != other.actKey) return false
        if (action != other.action) return false
        if (authorId != other.authorId) return false
        if (schema != other.schema) return false
        if (secUid != other.secUid) return false
        if (shareToken != other.shareToken) return false
        if (templateId != other.templateId) return false
        if (templateTypeId != other.templateTypeId) return false
        if (tokenType != other.tokenType) return false

        return true
    }

    /**
     * Uses the same 31-multiplier fold as the other reporters, starting from 0. Nullable fields
     * add 0 when null, while the four lateinit strings are hashed without a fallback; for example,
     * a running value of 1 followed by a null authorId gives 31.
     */
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + (actKey?.hashCode() ?: 0)
        result = 31 * result + action.hashCode()
        result = 31 * result + (authorId?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        result = 31 * result + (secUid?.hashCode() ?: 0)
        result = 31 * result + shareToken.hashCode()
        result = 31 * result + (templateId?.hashCode() ?: 0)
        result = 31 * result + (templateTypeId?.hashCode() ?: 0)
        result = 31 * result + tokenType.hashCode()
        return result
    }

    /**
     * Prints every property, including the uid and sec_uid values and the full schema, and throws
     * if any of the four lateinit properties is still unset.
     */
    override fun toString(): String {
        return "ShareBackLogReporter(actKey=$actKey, action=$action, authorId=$authorId, schema=$schema, secUid=$secUid, shareToken=$shareToken, templateId=$templateId, templateTypeId=$templateTypeId, tokenType=$tokenType)"
    }

    /**
     * Action, TemplateTypeId and TokenType declare no parameters and are applied nowhere in this
     * file, so the matching properties accept any String or Int value.
     */
    annotation class Action {
        companion object
    }

    annotation class TemplateTypeId {
        companion object
    }

    annotation class TokenType {
        companion object
    }
}
