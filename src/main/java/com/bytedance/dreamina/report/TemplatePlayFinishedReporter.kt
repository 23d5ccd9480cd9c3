/*
 * An analytics event for a finished template playback. Each property is bound to a snake_case JSON
 * key through Gson's @SerializedName, and the class extends Reportable, passing null to its
 * constructor. Required values are lateinit Strings, optional ones are nullable, and rank and
 * templateId are non-null Longs that default to 0. The hand-written equals, hashCode and toString
 * each read every property, so every lateinit property must be assigned before any of them is
 * called or the object is compared, hashed or logged.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

@Suppress("unused")
class TemplatePlayFinishedReporter protected constructor(): Reportable(null) {
    /**
     * Reading this or any other lateinit property before it has been assigned throws
     * UninitializedPropertyAccessException, and equals, hashCode and toString read all of them.
     */
    @SerializedName("action")
    lateinit var action: String

    @SerializedName("activity_id")
    var activityId: String? = null

    @SerializedName("ai_effect_id")
    var aiEffectId: String? = null

    @SerializedName("ai_effect_name")
    var aiEffectName: String? = null

    @SerializedName("author_id")
    lateinit var authorId: String

    @SerializedName("category")
    lateinit var category: String

    @SerializedName("category_id")
    lateinit var categoryId: String

    @SerializedName("description")
    var description: String? = null

    @SerializedName("draw_type")
    lateinit var drawType: String

    @SerializedName("enter_from")
    lateinit var enterFrom: String

    @SerializedName("enter_scenario")
    var enterScenario: String? = null

    @SerializedName("event_page")
    lateinit var eventPage: String

    @SerializedName("from_page")
    lateinit var fromPage: String

    @SerializedName("hashtag_id")
    var hashtagId: String? = null

    /**
     * Nullable numeric values such as height and width are left out of the JSON when null under
     * Gson's default settings, which do not serialize nulls.
     */
    @SerializedName("height")
    var height: Long? = null

    @SerializedName("impression_id")
    lateinit var impressionId: String

    /**
     * This is the only Int property. Like the other optional values, it stays null unless the
     * caller sets it.
     */
    @SerializedName("is_landscape_status")
    var isLandscapeStatus: Int? = null

    @SerializedName("keyword_source")
    var keywordSource: String? = null

    @SerializedName("play_definition")
    var playDefinition: String? = null

    @SerializedName("play_duration")
    lateinit var playDuration: String

    @SerializedName("profile_id")
    var profileId: String? = null

    /**
     * rank is non-null with a default of 0L, so it is always serialized: an unset rank appears as
     * 0 rather than being dropped.
     */
    @SerializedName("rank")
    var rank: Long = 0L

    @SerializedName("resolution")
    lateinit var resolution: String

    @SerializedName("scale")
    var scale: String? = null

    @SerializedName("search_id")
    var searchId: String? = null

    @SerializedName("search_keyword")
    var searchKeyword: String? = null

    @SerializedName("search_request_id")
    var searchRequestId: String? = null

    @SerializedName("template_duration")
    lateinit var templateDuration: String

    /**
     * templateId also defaults to 0L, so a report built without a template id still sends 0 and
     * cannot be told apart from a real id of 0.
     */
    @SerializedName("template_id")
    var templateId: Long = 0L

    @SerializedName("template_type_id")
    lateinit var templateTypeId: String

    @SerializedName("title")
    var title: String? = null

    @SerializedName("width")
    var width: Long? = null

    // Holders for the reportable values of the matching fields
    annotation class Action {
        /**
         * Each nested annotation has no parameters, and its companion object declares no members
         * in this class.
         */
        companion object
    }

    annotation class DrawType {
        companion object
    }

    annotation class EnterFrom {
        companion object
    }

    annotation class EnterScenario {
        companion object
    }

    annotation class EventPage {
        companion object
    }

    annotation class FromPage {
        companion object
    }

    /**
     * IsLandscapeStatus is named after the Int? property isLandscapeStatus, while the other
     * annotations are named after String properties.
     */
    annotation class IsLandscapeStatus {
        companion object
    }

    annotation class KeywordSource {
        companion object
    }

    annotation class PlayDefinition {
        companion object
    }

    annotation class TemplateTypeId {
        companion object
    }

    /**
     * The identity check returns early, and the type check rejects null and other classes. After
     * that, the properties are compared in declaration order with Kotlin's null-safe ==, so two
     * nulls count as equal. The first mismatch returns false, and reading an unset lateinit
     * property on either object throws.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TemplatePlayFinishedReporter) return false
        if (action != other.action) return false
        if (activityId != other.activityId) return false
        if (aiEffectId != other.aiEffectId) return false
        if (aiEffectName != other.aiEffectName) return false
        if (authorId != other.authorId) return false
        if (category != other.category) return false
        if (categoryId != other.categoryId) return false
        if (description != other.description) return false
        if (drawType != other.drawType) return false
        if (enterFrom != other.enterFrom) return false
        if (enterScenario != other.enterScenario) return false
        if (eventPage != other.eventPage) return false
        if (fromPage != other.fromPage) return false
        if (hashtagId != other.hashtagId) return false
        if (height != other.height) return false
        if (impressionId != other.impressionId) return false
        if (isLandscapeStatus != other.isLandscapeStatus) return false
        if (keywordSource != other.keywordSource) return false
        if (playDefinition != other.playDefinition) return false
        if (playDuration != other.playDuration) return false
        if (profileId != other.profileId) return false
        if (rank != other.rank) return false
        if (resolution != other.resolution) return false
        if (scale != other.scale) return false
        if (searchId != other.searchId) return false
        if (searchKeyword != other.searchKeyword) return false
        if (searchRequestId != other.searchRequestId) return false
        if (templateDuration != other.templateDuration) return false
        if (templateId != other.templateId) return false
        if (templateTypeId != other.templateTypeId) return false
        if (title != other.title) return false
        if (width != other.width) return false
        return true
    }

    /**
     * The hash starts from action and folds in each later property as 31 * result + hash, with
     * null counting as 0. For example, if action hashes to 1 and activityId is null, the result
     * after the second step is 31. Int overflow wraps silently. Because the same properties feed
     * equals, equal objects get equal hashes.
     */
    override fun hashCode(): Int {
        var result = action.hashCode()
        result = 31 * result + (activityId?.hashCode() ?: 0)
        result = 31 * result + (aiEffectId?.hashCode() ?: 0)
        result = 31 * result + (aiEffectName?.hashCode() ?: 0)
        result = 31 * result + authorId.hashCode()
        result = 31 * result + category.hashCode()
        result = 31 * result + categoryId.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + drawType.hashCode()
        result = 31 * result + enterFrom.hashCode()
        result = 31 * result + (enterScenario?.hashCode() ?: 0)
        result = 31 * result + eventPage.hashCode()
        result = 31 * result + fromPage.hashCode()
        result = 31 * result + (hashtagId?.hashCode() ?: 0)
        result = 31 * result + (height?.hashCode() ?: 0)
        result = 31 * result + impressionId.hashCode()
        result = 31 * result + (isLandscapeStatus?.hashCode() ?: 0)
        result = 31 * result + (keywordSource?.hashCode() ?: 0)
        result = 31 * result + (playDefinition?.hashCode() ?: 0)
        result = 31 * result + playDuration.hashCode()
        result = 31 * result + (profileId?.hashCode() ?: 0)
        // Long.hashCode folds the high 32 bits into the low ones, so a small value such as rank =
        // 5 contributes 5.
        result = 31 * result + rank.hashCode()
        result = 31 * result + resolution.hashCode()
        result = 31 * result + (scale?.hashCode() ?: 0)
        result = 31 * result + (searchId?.hashCode() ?: 0)
        result = 31 * result + (searchKeyword?.hashCode() ?: 0)
        result = 31 * result + (searchRequestId?.hashCode() ?: 0)
        result = 31 * result + templateDuration.hashCode()
        result = 31 * result + templateId.hashCode()
        result = 31 * result + templateTypeId.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (width?.hashCode() ?: 0)
        return result
    }

    /**
     * Every property is interpolated in declaration order, and null values print as "null". The
     * output includes the search keyword and id values as set, and an unset lateinit property
     * throws instead of printing.
     */
    override fun toString(): String {
        return "TemplatePlayFinishedReporter(action=$action, activityId=$activityId, aiEffectId=$aiEffectId, aiEffectName=$aiEffectName, authorId=$authorId, category=$category, categoryId=$categoryId, description=$description, drawType=$drawType, enterFrom=$enterFrom, enterScenario=$enterScenario, eventPage=$eventPage, fromPage=$fromPage, hashtagId=$hashtagId, height=$height, impressionId=$impressionId, isLandscapeStatus=$isLandscapeStatus, keywordSource=$keywordSource, playDefinition=$playDefinition, playDuration=$playDuration, profileId=$profileId, rank=$rank, resolution=$resolution, scale=$scale, searchId=$searchId, searchKeyword=$searchKeyword, searchRequestId=$searchRequestId, templateDuration=$templateDuration, templateId=$templateId, templateTypeId=$templateTypeId, title=$title, width=$width)"
    }
}
