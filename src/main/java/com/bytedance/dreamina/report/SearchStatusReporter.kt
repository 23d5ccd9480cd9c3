/*
 * Holds nine nullable String fields as a mutable record, mapped by Gson to the keys in their
 * @SerializedName annotations, and passes null to the Reportable constructor. Callers set the
 * properties after construction. equals, hashCode and toString all read the same nine properties
 * in one alphabetical order, so a new property must be added to each of them.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class SearchStatusReporter protected constructor() : Reportable(null) {
    @SerializedName("search_request_id")
    public var searchRequestId: String? = null

    @SerializedName("from_page")
    public var fromPage: String? = null

    @SerializedName("enter_from")
    public var enterFrom: String? = null

    @SerializedName("status")
    public var status: String? = null

    /**
     * Nothing here requires failReason to be set or unset for any particular status value.
     */
    @SerializedName("fail_reason")
    public var failReason: String? = null

    @SerializedName("search_id")
    public var searchId: String? = null

    @SerializedName("search_keyword")
    public var searchKeyword: String? = null

    @SerializedName("keyword_source")
    public var keywordSource: String? = null

    @SerializedName("event_page")
    public var eventPage: String? = null

    override fun equals(other: Any?): Boolean {
        // Identity comes first; after that all nine Strings must match, and two nulls count as
        // equal.
        if (this === other) return true
        if (other !is SearchStatusReporter) return false
        if (enterFrom != other.enterFrom) return false
        if (eventPage != other.eventPage) return false
        if (failReason != other.failReason) return false
        if (fromPage != other.fromPage) return false
        if (keywordSource != other.keywordSource) return false
        if (searchId != other.searchId) return false
        if (searchKeyword != other.searchKeyword) return false
        if (searchRequestId != other.searchRequestId) return false
        if (status != other.status) return false
        return true
    }

    /**
     * A null property hashes as 0, as equals accepts nulls.
     */
    override fun hashCode(): Int {
        // With all nine properties null the result is 0; with only status = "a" set, the last step
        // gives 0 * 31 + "a".hashCode() = 97.
        var result = enterFrom?.hashCode() ?: 0
        result = result * 31 + (eventPage?.hashCode() ?: 0)
        result = result * 31 + (failReason?.hashCode() ?: 0)
        result = result * 31 + (fromPage?.hashCode() ?: 0)
        result = result * 31 + (keywordSource?.hashCode() ?: 0)
        result = result * 31 + (searchId?.hashCode() ?: 0)
        result = result * 31 + (searchKeyword?.hashCode() ?: 0)
        result = result * 31 + (searchRequestId?.hashCode() ?: 0)
        result = result * 31 + (status?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Prints each property in the same order that equals checks it.
        return "SearchStatusReporter(enterFrom=$enterFrom, eventPage=$eventPage, failReason=$failReason, " +
            "fromPage=$fromPage, keywordSource=$keywordSource, searchId=$searchId, " +
            "searchKeyword=$searchKeyword, searchRequestId=$searchRequestId, status=$status)"
    }

    /**
     * Takes no parameters and holds only an empty companion object, so it carries no value.
     */
    annotation class EnterFrom {
        companion object
    }

    annotation class EventPage {
        companion object
    }

    annotation class FromPage {
        companion object
    }

    annotation class KeywordSource {
        companion object
    }

    annotation class Status {
        companion object
    }
}
