/*
 * Holds the parameters of one report event as mutable properties that Gson writes under the
 * snake_case keys given by @SerializedName. It also passes null to the Reportable constructor. Its
 * fields match TemplateDetailShowDurationReporter except that it has no duration and adds
 * fromMessageType and useCntPosition, giving 29 fields in all. Callers assign fields one by one,
 * and the nine lateinit Strings must all be set before toString, equals or hashCode is called,
 * since each of these reads every field and an unassigned lateinit throws.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * Fields start as null (nullable), 0L (rank) or unassigned (lateinit). Nothing in the class checks
 * their contents.
 */
class TemplateDetailShowReporter protected constructor() : Reportable(null) {

    @SerializedName("activity_id")
    var activityId: String? = null

    @SerializedName("author_id")
    lateinit var authorId: String

    @SerializedName("category")
    var category: String? = null

    @SerializedName("category_id")
    var categoryId: String? = null

    @SerializedName("collection_id")
    var collectionId: String? = null

    @SerializedName("collection_rank")
    var collectionRank: Long? = null

    @SerializedName("draw_type")
    lateinit var drawType: String

    @SerializedName("enter_from")
    lateinit var enterFrom: String

    @SerializedName("event_page")
    lateinit var eventPage: String

    /**
     * Optional and absent from the duration variant of this event, so code that fills both classes
     * from one source must set it only here.
     */
    @SerializedName("from_message_type")
    var fromMessageType: String? = null

    @SerializedName("from_page")
    lateinit var fromPage: String

    @SerializedName("hashtag_id")
    var hashtagId: String? = null

    @SerializedName("impression_id")
    lateinit var impressionId: String

    /**
     * An Int rather than a Boolean, so it is written as a JSON number. Under Gson's default
     * settings, a null value omits the key.
     */
    @SerializedName("is_reference")
    var isReference: Int? = null

    @SerializedName("model")
    var model: String? = null

    @SerializedName("personal_page_tab")
    var personalPageTab: String? = null

    @SerializedName("picture_cnt")
    var pictureCnt: Long? = null

    @SerializedName("profile_id")
    var profileId: String? = null

    @SerializedName("prompt")
    var prompt: String? = null

    /**
     * The only non-null numeric field here, so it is always written, even when never assigned, as
     * 0.
     */
    @SerializedName("rank")
    var rank: Long = 0L

    @SerializedName("scale")
    lateinit var scale: String

    @SerializedName("seed")
    var seed: String? = null

    @SerializedName("share_token")
    var shareToken: String? = null

    @SerializedName("steps")
    var steps: Long? = null

    @SerializedName("template_duration")
    var templateDuration: Long? = null

    @SerializedName("template_id")
    lateinit var templateId: String

    @SerializedName("template_type_id")
    lateinit var templateTypeId: String

    @SerializedName("title")
    var title: String? = null

    /**
     * Declared last, so it is the final comparison in equals and the final fold step in hashCode.
     */
    @SerializedName("use_cnt_position")
    var useCntPosition: String? = null

    /**
     * None of these nested annotation classes has parameters, and each companion object is empty.
     * They add no constraint, so fields such as fromMessageType or useCntPosition accept any
     * String.
     */
    annotation class DrawType {
        companion object
    }

    annotation class EnterFrom {
        companion object
    }

    annotation class EventPage {
        companion object
    }

    annotation class FromMessageType {
        companion object
    }

    annotation class FromPage {
        companion object
    }

    annotation class IsReference {
        companion object
    }

    annotation class PersonalPageTab {
        companion object
    }

    annotation class TemplateTypeId {
        companion object
    }

    annotation class UseCntPosition {
        companion object
    }

    /**
     * Lists all 29 fields in declaration order. Nullable ones print "null" when unset, while an
     * unassigned lateinit field throws here rather than printing.
     */
    override fun toString(): String {
        return "TemplateDetailShowReporter(activityId=$activityId, authorId=$authorId, category=$category, categoryId=$categoryId, collectionId=$collectionId, collectionRank=$collectionRank, drawType=$drawType, enterFrom=$enterFrom, eventPage=$eventPage, fromMessageType=$fromMessageType, fromPage=$fromPage, hashtagId=$hashtagId, impressionId=$impressionId, isReference=$isReference, model=$model, personalPageTab=$personalPageTab, pictureCnt=$pictureCnt, profileId=$profileId, prompt=$prompt, rank=$rank, scale=$scale, seed=$seed, shareToken=$shareToken, steps=$steps, templateDuration=$templateDuration, templateId=$templateId, templateTypeId=$templateTypeId, title=$title, useCntPosition=$useCntPosition)"
    }

    /**
     * Returns true at once for the same object and false for any object that is not this class. It
     * then compares each field with structural !=, so two null values count as equal and the first
     * mismatch ends the walk.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TemplateDetailShowReporter) return false

        if (activityId != other.activityId) return false
        if (authorId != other.authorId) return false
        if (category != other.category) return false
        if (categoryId != other.categoryId) return false
        if (collectionId != other.collectionId) return false
        if (collectionRank != other.collectionRank) return false
        if (drawType != other.drawType) return false
        if (enterFrom != other.enterFrom) return false
        if (eventPage != other.eventPage) return false
        if (fromMessageType != other.fromMessageType) return false
        if (fromPage != other.fromPage) return false
        if (hashtagId != other.hashtagId) return false
        if (impressionId != other.impressionId) return false
        if (isReference != other.isReference) return false
        if (model != other.model) return false
        if (personalPageTab != other.personalPageTab) return false
        if (pictureCnt != other.pictureCnt) return false
        if (profileId != other.profileId) return false
        if (prompt != other.prompt) return false
        if (rank != other.rank) return false
        if (scale != other.scale) return false
        if (seed != other.seed) return false
        if (shareToken != other.shareToken) return false
        if (steps != other.steps) return false
        if (templateDuration != other.templateDuration) return false
        if (templateId != other.templateId) return false
        if (templateTypeId != other.templateTypeId) return false
        if (title != other.title) return false
        if (useCntPosition != other.useCntPosition) return false

        return true
    }

    /**
     * Combines fields in the same order as equals using result = 31 * result + h, where a null
     * field has h = 0 and overflow wraps within Int. For example, if activityId.hashCode() is 3
     * and authorId.hashCode() is 4, the second line yields 31 * 3 + 4 = 97. Adding a field to
     * equals without adding it here breaks the hash contract.
     */
    override fun hashCode(): Int {
        var result = activityId?.hashCode() ?: 0
        result = 31 * result + authorId.hashCode()
        result = 31 * result + (category?.hashCode() ?: 0)
        result = 31 * result + (categoryId?.hashCode() ?: 0)
        result = 31 * result + (collectionId?.hashCode() ?: 0)
        result = 31 * result + (collectionRank?.hashCode() ?: 0)
        result = 31 * result + drawType.hashCode()
        result = 31 * result + enterFrom.hashCode()
        result = 31 * result + eventPage.hashCode()
        result = 31 * result + (fromMessageType?.hashCode() ?: 0)
        result = 31 * result + fromPage.hashCode()
        result = 31 * result + (hashtagId?.hashCode() ?: 0)
        result = 31 * result + impressionId.hashCode()
        result = 31 * result + (isReference?.hashCode() ?: 0)
        result = 31 * result + (model?.hashCode() ?: 0)
        result = 31 * result + (personalPageTab?.hashCode() ?: 0)
        result = 31 * result + (pictureCnt?.hashCode() ?: 0)
        result = 31 * result + (profileId?.hashCode() ?: 0)
        result = 31 * result + (prompt?.hashCode() ?: 0)
        result = 31 * result + rank.hashCode()
        result = 31 * result + scale.hashCode()
        result = 31 * result + (seed?.hashCode() ?: 0)
        result = 31 * result + (shareToken?.hashCode() ?: 0)
        result = 31 * result + (steps?.hashCode() ?: 0)
        result = 31 * result + (templateDuration?.hashCode() ?: 0)
        result = 31 * result + templateId.hashCode()
        result = 31 * result + templateTypeId.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (useCntPosition?.hashCode() ?: 0)
        return result
    }

}
