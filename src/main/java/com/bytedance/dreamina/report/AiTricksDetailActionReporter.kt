/*
 * Holds one report's values in mutable properties that are assigned after construction, and passes
 * null to Reportable instead of an event string. Seven lateinit strings must all be set before
 * equals, hashCode or toString runs, because each of those reads every property. Only
 * userSubscribeType may stay null. Gson annotations give the JSON key for each property.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * The constructor is protected and takes no arguments, so every value has to arrive through the
 * property setters.
 */
class AiTricksDetailActionReporter protected constructor(): Reportable(null) {
    class Action {
        companion object
    }
    class EnterFrom {
        companion object
    }
    class EventPage {
        companion object
    }
    class IsShared {
        companion object
    }
    class TemplateTypeId {
        companion object
    }
    class UserSubscribeType {
        companion object
    }
    /**
     * Reading any of these lateinit properties before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    @SerializedName("action") lateinit var action: String
    @SerializedName("author_id") lateinit var authorId: String
    @SerializedName("enter_from") lateinit var enterFrom: String
    @SerializedName("event_page") lateinit var eventPage: String
    @SerializedName("is_shared") lateinit var isShared: String
    @SerializedName("template_id") lateinit var templateId: String
    @SerializedName("template_type_id") lateinit var templateTypeId: String
    @SerializedName("user_subscribe_type") var userSubscribeType: String? = null

    /**
     * Returns true at once for the same instance and false for any other type. Otherwise it
     * compares the eight declared properties in order and stops at the first mismatch.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AiTricksDetailActionReporter) return false
        if (action != other.action) return false
        if (authorId != other.authorId) return false
        if (enterFrom != other.enterFrom) return false
        if (eventPage != other.eventPage) return false
        if (isShared != other.isShared) return false
        if (templateId != other.templateId) return false
        if (templateTypeId != other.templateTypeId) return false
        if (userSubscribeType != other.userSubscribeType) return false
        return true
    }

    /**
     * Folds the fields in the same order equals checks them, multiplying by 31 each step, so equal
     * objects give equal hashes. A null userSubscribeType adds 0, so the final step is 31 * result
     * + 0.
     */
    override fun hashCode(): Int {
        var result = action.hashCode()
        result = 31 * result + authorId.hashCode()
        result = 31 * result + enterFrom.hashCode()
        result = 31 * result + eventPage.hashCode()
        result = 31 * result + isShared.hashCode()
        result = 31 * result + templateId.hashCode()
        result = 31 * result + templateTypeId.hashCode()
        result = 31 * result + (userSubscribeType?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints all eight values, and a null userSubscribeType shows as null.
     */
    override fun toString(): String =
        "AiTricksDetailActionReporter(action=$action, authorId=$authorId, enterFrom=$enterFrom, eventPage=$eventPage" +
            ", isShared=$isShared, templateId=$templateId, templateTypeId=$templateTypeId, userSubscribeType=$userSubscribeType)"
}
