/*
 * Holds nineteen nullable properties, sixteen strings and three Int flags (isFollow, isLogin,
 * isUserVip), each bound by Gson's SerializedName to a snake_case JSON key. equals checks the
 * properties one by one in declaration order and stops at the first difference. hashCode and
 * toString cover the same properties in the same order. All three methods must list the same set,
 * since equal instances have to produce equal hashes to work as map keys or set members.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

public class EnterProfileReporter protected constructor() : Reportable(null) {

    @SerializedName("ai_effect_id")
    public var aiEffectId: String? = null

    @SerializedName("ai_effect_name")
    public var aiEffectName: String? = null

    @SerializedName("author_id")
    public var authorId: String? = null

    @SerializedName("enter_from")
    public var enterFrom: String? = null

    @SerializedName("enter_scenario")
    public var enterScenario: String? = null

    @SerializedName("event_page")
    public var eventPage: String? = null

    @SerializedName("from_page")
    public var fromPage: String? = null

    @SerializedName("impression_id")
    public var impressionId: String? = null

    /**
     * isFollow, isLogin and isUserVip are Int? rather than Boolean, so Gson writes them as JSON
     * numbers. In equals a null stays distinct from 0, though hashCode maps both null and 0 to 0.
     */
    @SerializedName("is_follow")
    public var isFollow: Int? = null

    @SerializedName("is_login")
    public var isLogin: Int? = null

    @SerializedName("is_user_vip")
    public var isUserVip: Int? = null

    @SerializedName("keyword_source")
    public var keywordSource: String? = null

    @SerializedName("position")
    public var position: String? = null

    @SerializedName("search_id")
    public var searchId: String? = null

    @SerializedName("search_keyword")
    public var searchKeyword: String? = null

    @SerializedName("search_request_id")
    public var searchRequestId: String? = null

    @SerializedName("template_id")
    public var templateId: String? = null

    /**
     * templateTypeId is a String here, unlike the Int under the same JSON key in
     * DreaminaShareMidPageReporter, so Gson writes it as a quoted JSON string.
     */
    @SerializedName("template_type_id")
    public var templateTypeId: String? = null

    @SerializedName("user_subscribe_type")
    public var userSubscribeType: String? = null

    /**
     * Comparing an instance with itself returns true at once, without walking the fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is EnterProfileReporter) {
            return false
        }
        // Each != is null-safe: two nulls match, and a null against a value does not.
        if (aiEffectId != other.aiEffectId) {
            return false
        }
        if (aiEffectName != other.aiEffectName) {
            return false
        }
        if (authorId != other.authorId) {
            return false
        }
        if (enterFrom != other.enterFrom) {
            return false
        }
        if (enterScenario != other.enterScenario) {
            return false
        }
        if (eventPage != other.eventPage) {
            return false
        }
        if (fromPage != other.fromPage) {
            return false
        }
        // impressionId, searchId and searchRequestId are compared as plain strings, and no format
        // is checked.
        if (impressionId != other.impressionId) {
            return false
        }
        // For Int?, != compares values, not box identity.
        if (isFollow != other.isFollow) {
            return false
        }
        if (isLogin != other.isLogin) {
            return false
        }
        if (isUserVip != other.isUserVip) {
            return false
        }
        if (keywordSource != other.keywordSource) {
            return false
        }
        if (position != other.position) {
            return false
        }
        if (searchId != other.searchId) {
            return false
        }
        if (searchKeyword != other.searchKeyword) {
            return false
        }
        if (searchRequestId != other.searchRequestId) {
            return false
        }
        if (templateId != other.templateId) {
            return false
        }
        if (templateTypeId != other.templateTypeId) {
            return false
        }
        if (userSubscribeType != other.userSubscribeType) {
            return false
        }
        return true
    }

    /**
     * Every field may be null and contributes 0. A nullable Int hashes
     * to its own value: isLogin = 1 adds 1 before the next multiply by 31.
     */
    override fun hashCode(): Int {
        // aiEffectId is the start value, and every later field is added after a multiply by 31;
        // the arithmetic wraps silently on overflow.
        var result = aiEffectId.hashCode()
        result = 31 * result + aiEffectName.hashCode()
        result = 31 * result + authorId.hashCode()
        result = 31 * result + enterFrom.hashCode()
        result = 31 * result + enterScenario.hashCode()
        result = 31 * result + eventPage.hashCode()
        result = 31 * result + fromPage.hashCode()
        result = 31 * result + impressionId.hashCode()
        result = 31 * result + isFollow.hashCode()
        // isLogin null and isLogin 0 both add 0 here, so those two instances hash alike yet are
        // not equal, which the hashCode contract allows.
        result = 31 * result + isLogin.hashCode()
        result = 31 * result + isUserVip.hashCode()
        result = 31 * result + keywordSource.hashCode()
        result = 31 * result + position.hashCode()
        result = 31 * result + searchId.hashCode()
        result = 31 * result + searchKeyword.hashCode()
        result = 31 * result + searchRequestId.hashCode()
        result = 31 * result + templateId.hashCode()
        // templateTypeId hashes as a String, so "3" adds 51, the code of the character 3, not 3.
        result = 31 * result + templateTypeId.hashCode()
        // With every field null except userSubscribeType "a", the hash is 97, since all earlier
        // steps stay 0.
        result = 31 * result + userSubscribeType.hashCode()
        return result
    }

    override fun toString(): String {
        return StringBuilder().apply {
            append("EnterProfileReporter(")
            // Fields print in declaration order, separated by a comma and space; null values print
            // as the text null.
            append("aiEffectId=").append(aiEffectId).append(", ")
            append("aiEffectName=").append(aiEffectName).append(", ")
            append("authorId=").append(authorId).append(", ")
            append("enterFrom=").append(enterFrom).append(", ")
            append("enterScenario=").append(enterScenario).append(", ")
            append("eventPage=").append(eventPage).append(", ")
            append("fromPage=").append(fromPage).append(", ")
            append("impressionId=").append(impressionId).append(", ")
            append("isFollow=").append(isFollow).append(", ")
            append("isLogin=").append(isLogin).append(", ")
            append("isUserVip=").append(isUserVip).append(", ")
            append("keywordSource=").append(keywordSource).append(", ")
            append("position=").append(position).append(", ")
            append("searchId=").append(searchId).append(", ")
            append("searchKeyword=").append(searchKeyword).append(", ")
            append("searchRequestId=").append(searchRequestId).append(", ")
            append("templateId=").append(templateId).append(", ")
            append("templateTypeId=").append(templateTypeId).append(", ")
            // The last field has no trailing separator before the closing parenthesis.
            append("userSubscribeType=").append(userSubscribeType)
            append(")")
        }.toString()
    }

    public annotation class EnterFrom {
        public companion object
    }

    public annotation class EnterScenario {
        public companion object
    }

    public annotation class EventPage {
        public companion object
    }

    public annotation class FromPage {
        public companion object
    }

    public annotation class IsFollow {
        public companion object
    }

    public annotation class IsLogin {
        public companion object
    }

    public annotation class IsUserVip {
        public companion object
    }

    public annotation class KeywordSource {
        public companion object
    }

    public annotation class Position {
        public companion object
    }

    public annotation class TemplateTypeId {
        public companion object
    }

    public annotation class UserSubscribeType {
        public companion object
    }
}
