/*
 * Carries one generation-status report as settable properties, passing null to Reportable in place
 * of an event string. The seven lateinit strings must be assigned before equals, hashCode or
 * toString is used, since each touches them all. userSubscribeType is the one optional field and
 * defaults to null.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * Because the constructor is protected and has no parameters, instances start empty and are
 * populated field by field.
 */
class AiTricksGenerateStatusReporter protected constructor(): Reportable(null) {
    class EnterFrom {
        companion object
    }
    class EventPage {
        companion object
    }
    class Status {
        companion object
    }
    class TemplateTypeId {
        companion object
    }
    class UserSubscribeType {
        companion object
    }
    /**
     * Until it is assigned, accessing any lateinit field throws
     * UninitializedPropertyAccessException, and that includes access from equals, hashCode and
     * toString below.
     */
    @SerializedName("asset_id") lateinit var assetId: String
    @SerializedName("author_id") lateinit var authorId: String
    @SerializedName("enter_from") lateinit var enterFrom: String
    @SerializedName("event_page") lateinit var eventPage: String
    @SerializedName("status") lateinit var status: String
    @SerializedName("template_id") lateinit var templateId: String
    @SerializedName("template_type_id") lateinit var templateTypeId: String
    @SerializedName("user_subscribe_type") var userSubscribeType: String? = null

    /**
     * Checks identity first, then the type, then the eight properties from assetId to
     * userSubscribeType, returning false on the first one that differs.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AiTricksGenerateStatusReporter) return false
        if (assetId != other.assetId) return false
        if (authorId != other.authorId) return false
        if (enterFrom != other.enterFrom) return false
        if (eventPage != other.eventPage) return false
        if (status != other.status) return false
        if (templateId != other.templateId) return false
        if (templateTypeId != other.templateTypeId) return false
        if (userSubscribeType != other.userSubscribeType) return false
        return true
    }

    /**
     * Starts from assetId's hash and, for each later field, multiplies by 31 before adding. A null
     * userSubscribeType contributes 0, which keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int {
        var result = assetId.hashCode()
        result = 31 * result + authorId.hashCode()
        result = 31 * result + enterFrom.hashCode()
        result = 31 * result + eventPage.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + templateId.hashCode()
        result = 31 * result + templateTypeId.hashCode()
        result = 31 * result + (userSubscribeType?.hashCode() ?: 0)
        return result
    }

    /**
     * Includes every property, so calling it while any lateinit field is unset throws.
     */
    override fun toString(): String =
        "AiTricksGenerateStatusReporter(assetId=$assetId, authorId=$authorId, enterFrom=$enterFrom, eventPage=$eventPage" +
            ", status=$status, templateId=$templateId, templateTypeId=$templateTypeId, userSubscribeType=$userSubscribeType)"
}
