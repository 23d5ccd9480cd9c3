/*
 * Holds nine nullable search fields as a mutable record, with each property mapped by Gson to the
 * key in its @SerializedName, and passes null to the Reportable constructor. Callers fill the
 * properties in after construction, and nothing here validates them or ties them together. equals,
 * hashCode and toString all read the same nine properties in one alphabetical order, so adding a
 * property means updating all three.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class SearchResultShowReporter protected constructor() : Reportable(null) {
    @SerializedName("search_request_id")
    public var searchRequestId: String? = null

    @SerializedName("from_page")
    public var fromPage: String? = null

    @SerializedName("enter_from")
    public var enterFrom: String? = null

    @SerializedName("template_search_no_result")
    public var templateSearchNoResult: String? = null

    @SerializedName("search_id")
    public var searchId: String? = null

    @SerializedName("search_keyword")
    public var searchKeyword: String? = null

    @SerializedName("keyword_source")
    public var keywordSource: String? = null

    /**
     * The only non-String property; equals compares it as a boxed Int, so a null matches only
     * another null.
     */
    @SerializedName("word_position")
    public var wordPosition: Int? = null

    @SerializedName("event_page")
    public var eventPage: String? = null

    override fun equals(other: Any?): Boolean {
        // After identity, every property must match; they are checked alphabetically, not in
        // declaration order, and the order does not change the result.
        if (this === other) return true
        if (other !is SearchResultShowReporter) return false
        if (enterFrom != other.enterFrom) return false
        if (eventPage != other.eventPage) return false
        if (fromPage != other.fromPage) return false
        if (keywordSource != other.keywordSource) return false
        if (searchId != other.searchId) return false
        if (searchKeyword != other.searchKeyword) return false
        if (searchRequestId != other.searchRequestId) return false
        if (templateSearchNoResult != other.templateSearchNoResult) return false
        if (wordPosition != other.wordPosition) return false
        return true
    }

    /**
     * A null property hashes as 0, as equals accepts nulls.
     */
    override fun hashCode(): Int {
        // Folds in the same order as equals with multiplier 31, wrapping on Int overflow; with
        // only wordPosition = 3 set, every earlier step leaves 0, so the result is 0 * 31 + 3 = 3.
        var result = enterFrom?.hashCode() ?: 0
        result = result * 31 + (eventPage?.hashCode() ?: 0)
        result = result * 31 + (fromPage?.hashCode() ?: 0)
        result = result * 31 + (keywordSource?.hashCode() ?: 0)
        result = result * 31 + (searchId?.hashCode() ?: 0)
        result = result * 31 + (searchKeyword?.hashCode() ?: 0)
        result = result * 31 + (searchRequestId?.hashCode() ?: 0)
        result = result * 31 + (templateSearchNoResult?.hashCode() ?: 0)
        result = result * 31 + (wordPosition?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // An unset property prints as the text null.
        return "SearchResultShowReporter(enterFrom=$enterFrom, eventPage=$eventPage, fromPage=$fromPage, " +
            "keywordSource=$keywordSource, searchId=$searchId, searchKeyword=$searchKeyword, " +
            "searchRequestId=$searchRequestId, templateSearchNoResult=$templateSearchNoResult, " +
            "wordPosition=$wordPosition)"
    }

    /**
     * Takes no parameters and holds only an empty companion object, so it carries no value of its
     * own.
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

    annotation class TemplateSearchNoResult {
        companion object
    }

    annotation class WordPosition {
        companion object
    }
}
