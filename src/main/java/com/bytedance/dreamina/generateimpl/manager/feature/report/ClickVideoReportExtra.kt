/*
 * Holds the same nine report fields, with the same serialized names, as ClickImageReportExtra, but
 * for video clicks. It is a plain class with no default values, so callers must pass every
 * argument, and it is not Serializable. equals, hashCode and toString are written by hand over all
 * nine properties, giving value semantics like a data class.
 */
package com.bytedance.dreamina.generateimpl.manager.feature.report

import com.google.gson.annotations.SerializedName

class ClickVideoReportExtra(
    @SerializedName("from_page")
    val fromPage: String?,
    @SerializedName("enter_from")
    val enterFrom: String?,
    @SerializedName("credits_need")
    val creditsNeed: Int,
    @SerializedName("credits_now")
    val creditsNow: Int?,
    @SerializedName("user_subscribe_type")
    val userSubscribeType: String?,
    @SerializedName("is_verified")
    val isVerified: Int?,
    @SerializedName("block_reason")
    val blockReason: String?,
    @SerializedName("agent_origin_prompt")
    val agentOriginPrompt: String?,
    @SerializedName("reply_message_id")
    val agentMessageId: String?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Kotlin classes are final by default, so this check accepts only ClickVideoReportExtra
        // itself.
        if (other !is ClickVideoReportExtra) return false

        if (fromPage != other.fromPage) return false
        if (enterFrom != other.enterFrom) return false
        if (creditsNeed != other.creditsNeed) return false
        if (creditsNow != other.creditsNow) return false
        if (userSubscribeType != other.userSubscribeType) return false
        if (isVerified != other.isVerified) return false
        if (blockReason != other.blockReason) return false
        if (agentOriginPrompt != other.agentOriginPrompt) return false
        if (agentMessageId != other.agentMessageId) return false

        return true
    }

    override fun hashCode(): Int {
        // Each null field adds 0, and earlier fields are weighted by powers of 31. For example,
        // with every nullable field null and creditsNeed 5, the result is 5·31^6 = 4437518405,
        // which wraps around in Int to 142551109.
        var result = fromPage?.hashCode() ?: 0
        result = 31 * result + (enterFrom?.hashCode() ?: 0)
        // creditsNeed cannot be null, so its own value is folded in directly.
        result = 31 * result + creditsNeed
        result = 31 * result + (creditsNow?.hashCode() ?: 0)
        result = 31 * result + (userSubscribeType?.hashCode() ?: 0)
        result = 31 * result + (isVerified?.hashCode() ?: 0)
        result = 31 * result + (blockReason?.hashCode() ?: 0)
        result = 31 * result + (agentOriginPrompt?.hashCode() ?: 0)
        result = 31 * result + (agentMessageId?.hashCode() ?: 0)

        return result
    }

    override fun toString(): String {
        // The output uses the Kotlin property names, not the serialized names; for example it
        // shows agentMessageId rather than reply_message_id.
        return "ClickVideoReportExtra(fromPage=$fromPage, enterFrom=$enterFrom, creditsNeed=$creditsNeed, creditsNow=$creditsNow, userSubscribeType=$userSubscribeType, isVerified=$isVerified, blockReason=$blockReason, agentOriginPrompt=$agentOriginPrompt, agentMessageId=$agentMessageId)"
    }


}
