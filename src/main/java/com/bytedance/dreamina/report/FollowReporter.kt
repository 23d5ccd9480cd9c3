/*
 * Holds a follow report as mutable properties, each tied by Gson's @SerializedName to a snake_case
 * JSON key. It writes its own value equality, hashing and string form over all eighteen
 * properties. Six are lateinit Strings and must be assigned before equals, hashCode or toString
 * runs, because each of those reads them and an unset lateinit throws
 * UninitializedPropertyAccessException. The other twelve are nullable and start as null.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * Unlike the data-class reporters, this class passes null to Reportable and has a protected
 * no-argument constructor, so values are set by assigning properties after construction rather
 * than through constructor arguments.
 */
class FollowReporter protected constructor() : Reportable(null) {
    @SerializedName("action")
    lateinit var action: String

    @SerializedName("ai_effect_id")
    var aiEffectId: String? = null

    @SerializedName("ai_effect_name")
    var aiEffectName: String? = null

    @SerializedName("author_id")
    lateinit var authorId: String

    @SerializedName("enter_from")
    lateinit var enterFrom: String

    @SerializedName("enter_scenario")
    var enterScenario: String? = null

    @SerializedName("event_page")
    lateinit var eventPage: String

    @SerializedName("from_page")
    lateinit var fromPage: String

    @SerializedName("impression_id")
    var impressionId: String? = null

    /**
     * This is the only non-String property: a nullable Int, compared by value in equals and
     * counted as 0 in hashCode when null.
     */
    @SerializedName("is_user_vip")
    var isUserVip: Int? = null

    @SerializedName("keyword_source")
    var keywordSource: String? = null

    @SerializedName("position")
    lateinit var position: String

    @SerializedName("search_id")
    var searchId: String? = null

    @SerializedName("search_keyword")
    var searchKeyword: String? = null

    @SerializedName("search_request_id")
    var searchRequestId: String? = null

    @SerializedName("template_id")
    var templateId: String? = null

    @SerializedName("template_type_id")
    var templateTypeId: String? = null

    @SerializedName("user_subscribe_type")
    var userSubscribeType: String? = null

    /**
     * Holds nothing but an empty companion object, as do the nine interfaces that follow; none of
     * them defines values here.
     */
    interface Action {
        companion object
    }

    interface EnterFrom {
        companion object
    }

    interface EnterScenario {
        companion object
    }

    interface EventPage {
        companion object
    }

    interface FromPage {
        companion object
    }

    interface IsUserVip {
        companion object
    }

    interface KeywordSource {
        companion object
    }

    interface Position {
        companion object
    }

    interface TemplateTypeId {
        companion object
    }

    interface UserSubscribeType {
        companion object
    }

    /**
     * The identity check comes first, then the is-check rejects null and other types. Then all
     * eighteen properties are compared with ==, which treats two nulls as equal, and the first
     * difference returns false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FollowReporter) return false
        if (action != other.action) return false
        if (aiEffectId != other.aiEffectId) return false
        if (aiEffectName != other.aiEffectName) return false
        if (authorId != other.authorId) return false
        if (enterFrom != other.enterFrom) return false
        if (enterScenario != other.enterScenario) return false
        if (eventPage != other.eventPage) return false
        if (fromPage != other.fromPage) return false
        if (impressionId != other.impressionId) return false
        if (isUserVip != other.isUserVip) return false
        if (keywordSource != other.keywordSource) return false
        if (position != other.position) return false
        if (searchId != other.searchId) return false
        if (searchKeyword != other.searchKeyword) return false
        if (searchRequestId != other.searchRequestId) return false
        if (templateId != other.templateId) return false
        if (templateTypeId != other.templateTypeId) return false
        if (userSubscribeType != other.userSubscribeType) return false
        return true
    }

    /**
     * Folds the same eighteen properties that equals compares, in declaration order, as result =
     * 31 * result + h, with h = 0 for a null property, so equal objects get equal hashes. Int
     * overflow wraps silently. Example: if action.hashCode() is 1 and aiEffectId is null, result
     * is 31 * 1 + 0 = 31 after this step.
     */
    override fun hashCode(): Int {
        var result = action.hashCode()
        result = 31 * result + (aiEffectId?.hashCode() ?: 0)
        result = 31 * result + (aiEffectName?.hashCode() ?: 0)
        result = 31 * result + authorId.hashCode()
        result = 31 * result + enterFrom.hashCode()
        result = 31 * result + (enterScenario?.hashCode() ?: 0)
        result = 31 * result + eventPage.hashCode()
        result = 31 * result + fromPage.hashCode()
        result = 31 * result + (impressionId?.hashCode() ?: 0)
        result = 31 * result + (isUserVip?.hashCode() ?: 0)
        result = 31 * result + (keywordSource?.hashCode() ?: 0)
        result = 31 * result + position.hashCode()
        result = 31 * result + (searchId?.hashCode() ?: 0)
        result = 31 * result + (searchKeyword?.hashCode() ?: 0)
        result = 31 * result + (searchRequestId?.hashCode() ?: 0)
        result = 31 * result + (templateId?.hashCode() ?: 0)
        result = 31 * result + (templateTypeId?.hashCode() ?: 0)
        result = 31 * result + (userSubscribeType?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints all eighteen properties in declaration order; a null one prints as null, while an
     * unassigned lateinit one makes this call throw.
     */
    override fun toString(): String =
        "FollowReporter(action=$action, aiEffectId=$aiEffectId, aiEffectName=$aiEffectName, authorId=$authorId" +
            ", enterFrom=$enterFrom, enterScenario=$enterScenario, eventPage=$eventPage, fromPage=$fromPage" +
            ", impressionId=$impressionId, isUserVip=$isUserVip, keywordSource=$keywordSource, position=$position" +
            ", searchId=$searchId, searchKeyword=$searchKeyword, searchRequestId=$searchRequestId, templateId=$templateId" +
            ", templateTypeId=$templateTypeId, userSubscribeType=$userSubscribeType)"
}
