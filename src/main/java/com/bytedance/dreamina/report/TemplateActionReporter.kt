/*
 * Holds one template-action analytics event as a flat set of mutable properties, each tied by
 * @SerializedName to a snake_case JSON key. It passes null to the Reportable base constructor, and
 * its constructor is protected, so code outside the class hierarchy can't call it. equals,
 * hashCode and toString cover every declared property, listed alphabetically rather than in
 * declaration order. Adding or removing a property therefore means editing all three methods, or
 * two events that differ only in that field will compare equal and hash alike. The nested
 * annotation classes declare no members.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * Report payload for template actions; the fields are serialized by Gson.
 */
class TemplateActionReporter protected constructor() : Reportable(null) {
    @SerializedName("action")
    var action: String? = null

    @SerializedName("template_type_id")
    var templateTypeId: String? = null

    @SerializedName("template_id")
    var templateId: String? = null

    @SerializedName("from_page")
    var fromPage: String? = null

    @SerializedName("event_page")
    var eventPage: String? = null

    @SerializedName("enter_from")
    var enterFrom: String? = null

    @SerializedName("enter_scenario")
    var enterScenario: String? = null

    @SerializedName("profile_id")
    var profileId: String? = null

    @SerializedName("category")
    var category: String? = null

    @SerializedName("category_id")
    var categoryId: String? = null

    @SerializedName("activity_id")
    var activityId: String? = null

    /**
     * templateDuration and the other Long? properties are written as JSON numbers when set. While
     * null, Gson leaves them out unless its instance was built to serialize nulls.
     */
    @SerializedName("template_duration")
    var templateDuration: Long? = null

    @SerializedName("scale")
    var scale: String? = null

    @SerializedName("steps")
    var steps: Long? = null

    @SerializedName("seed")
    var seed: String? = null

    @SerializedName("prompt")
    var prompt: String? = null

    @SerializedName("draw_type")
    var drawType: String? = null

    @SerializedName("author_id")
    var authorId: String? = null

    /**
     * rank is the one non-nullable property, so it defaults to 0L and is present in every
     * serialized event even when nobody assigns it. Because of this, a reader can't tell an event
     * with rank 0 from one where rank was never set.
     */
    @SerializedName("rank")
    var rank: Long = 0L

    @SerializedName("personal_page_tab")
    var personalPageTab: String? = null

    @SerializedName("search_request_id")
    var searchRequestId: String? = null

    @SerializedName("search_id")
    var searchId: String? = null

    @SerializedName("hashtag_id")
    var hashtagId: String? = null

    @SerializedName("changed_highlight_keywords")
    var changedHighlightKeywords: String? = null

    @SerializedName("highlight_keyword_generate_type")
    var highlightKeywordGenerateType: String? = null

    /**
     * isHideReference, like isReference, isUserVip, isUseButtonWithCnt and isLandscapeStatus, is
     * typed Int? rather than Boolean. It serializes as a number, and null means not set.
     */
    @SerializedName("is_hide_reference")
    var isHideReference: Int? = null

    @SerializedName("is_reference")
    var isReference: Int? = null

    @SerializedName("origin_highlight_keywords")
    var originHighlightKeywords: String? = null

    @SerializedName("search_keyword")
    var searchKeyword: String? = null

    /**
     * isFirstHighlightToast is typed String?, unlike the other is-prefixed properties, so it
     * serializes as a JSON string, not a number.
     */
    @SerializedName("is_first_highlight_toast")
    var isFirstHighlightToast: String? = null

    @SerializedName("prompt_session_id")
    var promptSessionId: String? = null

    @SerializedName("is_user_vip")
    var isUserVip: Int? = null

    @SerializedName("highlight_keyword")
    var highlightKeyword: String? = null

    @SerializedName("model")
    var model: String? = null

    @SerializedName("model_name")
    var modelName: String? = null

    @SerializedName("comment_detail")
    var commentDetail: String? = null

    @SerializedName("is_use_button_with_cnt")
    var isUseButtonWithCnt: Int? = null

    @SerializedName("ai_feature_name")
    var aiFeatureName: String? = null

    @SerializedName("is_landscape_status")
    var isLandscapeStatus: Int? = null

    @SerializedName("ai_effect_name")
    var aiEffectName: String? = null

    @SerializedName("ai_effect_id")
    var aiEffectId: String? = null

    @SerializedName("ai_feature_model_name")
    var aiFeatureModelName: String? = null

    @SerializedName("ai_feature_rank")
    var aiFeatureRank: Long? = null

    @SerializedName("keyword_source")
    var keywordSource: String? = null

    @SerializedName("prompts_action")
    var promptsAction: String? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("impression_id")
    var impressionId: String? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("collection_id")
    var collectionId: String? = null

    @SerializedName("play_definition")
    var playDefinition: String? = null

    /**
     * playSpeed is the only Float property; when set, it serializes as a JSON number with a
     * fractional part.
     */
    @SerializedName("play_speed")
    var playSpeed: Float? = null

    @SerializedName("click_use_type")
    var clickUseType: String? = null

    @SerializedName("collection_rank")
    var collectionRank: Long? = null

    @SerializedName("height")
    var height: Long? = null

    @SerializedName("width")
    var width: Long? = null

    @SerializedName("picture_cnt")
    var pictureCnt: Long? = null

    @SerializedName("user_subscribe_type")
    var userSubscribeType: String? = null

    /**
     * lynxShowedAlready is the last declared property. A new property added after it must also be
     * added to equals, hashCode and toString, which keep alphabetical order.
     */
    @SerializedName("lynx_showed_already")
    var lynxShowedAlready: Long? = null

    /**
     * Returns true only when every property matches. Nullable properties compare with Kotlin's
     * null-aware ==, so two nulls are equal and a null never equals a value. The comparison stops
     * at the first difference, and super.equals is never called, so state held in Reportable plays
     * no part in the result.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The is-check also smart-casts other, which lets the lines below read its properties
        // without a cast.
        if (other !is TemplateActionReporter) return false
        if (action != other.action) return false
        if (activityId != other.activityId) return false
        if (aiEffectId != other.aiEffectId) return false
        if (aiEffectName != other.aiEffectName) return false
        if (aiFeatureModelName != other.aiFeatureModelName) return false
        if (aiFeatureName != other.aiFeatureName) return false
        if (aiFeatureRank != other.aiFeatureRank) return false
        if (authorId != other.authorId) return false
        if (category != other.category) return false
        if (categoryId != other.categoryId) return false
        if (changedHighlightKeywords != other.changedHighlightKeywords) return false
        if (clickUseType != other.clickUseType) return false
        if (collectionId != other.collectionId) return false
        if (collectionRank != other.collectionRank) return false
        if (commentDetail != other.commentDetail) return false
        if (description != other.description) return false
        if (drawType != other.drawType) return false
        if (enterFrom != other.enterFrom) return false
        if (enterScenario != other.enterScenario) return false
        if (eventPage != other.eventPage) return false
        if (fromPage != other.fromPage) return false
        if (hashtagId != other.hashtagId) return false
        if (height != other.height) return false
        if (highlightKeyword != other.highlightKeyword) return false
        if (highlightKeywordGenerateType != other.highlightKeywordGenerateType) return false
        if (impressionId != other.impressionId) return false
        if (isFirstHighlightToast != other.isFirstHighlightToast) return false
        if (isHideReference != other.isHideReference) return false
        if (isLandscapeStatus != other.isLandscapeStatus) return false
        if (isReference != other.isReference) return false
        if (isUseButtonWithCnt != other.isUseButtonWithCnt) return false
        if (isUserVip != other.isUserVip) return false
        if (keywordSource != other.keywordSource) return false
        if (lynxShowedAlready != other.lynxShowedAlready) return false
        if (model != other.model) return false
        if (modelName != other.modelName) return false
        if (originHighlightKeywords != other.originHighlightKeywords) return false
        if (personalPageTab != other.personalPageTab) return false
        if (pictureCnt != other.pictureCnt) return false
        if (playDefinition != other.playDefinition) return false
        if (playSpeed != other.playSpeed) return false
        if (profileId != other.profileId) return false
        if (prompt != other.prompt) return false
        if (promptSessionId != other.promptSessionId) return false
        if (promptsAction != other.promptsAction) return false
        if (rank != other.rank) return false
        if (scale != other.scale) return false
        if (searchId != other.searchId) return false
        if (searchKeyword != other.searchKeyword) return false
        if (searchRequestId != other.searchRequestId) return false
        if (seed != other.seed) return false
        if (steps != other.steps) return false
        if (templateDuration != other.templateDuration) return false
        if (templateId != other.templateId) return false
        if (templateTypeId != other.templateTypeId) return false
        if (title != other.title) return false
        if (userSubscribeType != other.userSubscribeType) return false
        if (width != other.width) return false
        return true
    }

    // action, authorId, drawType, enterFrom, eventPage, fromPage, impressionId, scale,
    // templateId and templateTypeId may be unset when hashing, like every other nullable property
    override fun hashCode(): Int {
        // A null action hashes to 0. The same applies to the other nullable properties below, so an
        // instance with any of them unset can still be a HashSet element or HashMap key.
        var result = action?.hashCode() ?: 0
        // Each step multiplies the running value by 31 and adds the next property's hash, with 0
        // for a null, in the same alphabetical order as equals. For example, with only action =
        // "a" set, result starts at 97. Every later step adds 0, so the final value is 97 times 31
        // to the 57th power, wrapped by Int overflow. Arithmetic overflow here is expected and
        // never throws.
        result = 31 * result + (activityId?.hashCode() ?: 0)
        result = 31 * result + (aiEffectId?.hashCode() ?: 0)
        result = 31 * result + (aiEffectName?.hashCode() ?: 0)
        result = 31 * result + (aiFeatureModelName?.hashCode() ?: 0)
        result = 31 * result + (aiFeatureName?.hashCode() ?: 0)
        result = 31 * result + (aiFeatureRank?.hashCode() ?: 0)
        result = 31 * result + (authorId?.hashCode() ?: 0)
        result = 31 * result + (category?.hashCode() ?: 0)
        result = 31 * result + (categoryId?.hashCode() ?: 0)
        result = 31 * result + (changedHighlightKeywords?.hashCode() ?: 0)
        result = 31 * result + (clickUseType?.hashCode() ?: 0)
        result = 31 * result + (collectionId?.hashCode() ?: 0)
        result = 31 * result + (collectionRank?.hashCode() ?: 0)
        result = 31 * result + (commentDetail?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (drawType?.hashCode() ?: 0)
        result = 31 * result + (enterFrom?.hashCode() ?: 0)
        result = 31 * result + (enterScenario?.hashCode() ?: 0)
        result = 31 * result + (eventPage?.hashCode() ?: 0)
        result = 31 * result + (fromPage?.hashCode() ?: 0)
        result = 31 * result + (hashtagId?.hashCode() ?: 0)
        result = 31 * result + (height?.hashCode() ?: 0)
        result = 31 * result + (highlightKeyword?.hashCode() ?: 0)
        result = 31 * result + (highlightKeywordGenerateType?.hashCode() ?: 0)
        result = 31 * result + (impressionId?.hashCode() ?: 0)
        result = 31 * result + (isFirstHighlightToast?.hashCode() ?: 0)
        result = 31 * result + (isHideReference?.hashCode() ?: 0)
        result = 31 * result + (isLandscapeStatus?.hashCode() ?: 0)
        result = 31 * result + (isReference?.hashCode() ?: 0)
        result = 31 * result + (isUseButtonWithCnt?.hashCode() ?: 0)
        result = 31 * result + (isUserVip?.hashCode() ?: 0)
        result = 31 * result + (keywordSource?.hashCode() ?: 0)
        result = 31 * result + (lynxShowedAlready?.hashCode() ?: 0)
        result = 31 * result + (model?.hashCode() ?: 0)
        result = 31 * result + (modelName?.hashCode() ?: 0)
        result = 31 * result + (originHighlightKeywords?.hashCode() ?: 0)
        result = 31 * result + (personalPageTab?.hashCode() ?: 0)
        result = 31 * result + (pictureCnt?.hashCode() ?: 0)
        result = 31 * result + (playDefinition?.hashCode() ?: 0)
        result = 31 * result + (playSpeed?.hashCode() ?: 0)
        result = 31 * result + (profileId?.hashCode() ?: 0)
        result = 31 * result + (prompt?.hashCode() ?: 0)
        result = 31 * result + (promptSessionId?.hashCode() ?: 0)
        result = 31 * result + (promptsAction?.hashCode() ?: 0)
        // rank is non-nullable, so its hash is always taken, and 0L hashes to 0. An instance with
        // nothing assigned therefore hashes to 0.
        result = 31 * result + rank.hashCode()
        result = 31 * result + (scale?.hashCode() ?: 0)
        result = 31 * result + (searchId?.hashCode() ?: 0)
        result = 31 * result + (searchKeyword?.hashCode() ?: 0)
        result = 31 * result + (searchRequestId?.hashCode() ?: 0)
        result = 31 * result + (seed?.hashCode() ?: 0)
        result = 31 * result + (steps?.hashCode() ?: 0)
        result = 31 * result + (templateDuration?.hashCode() ?: 0)
        result = 31 * result + (templateId?.hashCode() ?: 0)
        result = 31 * result + (templateTypeId?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (userSubscribeType?.hashCode() ?: 0)
        result = 31 * result + (width?.hashCode() ?: 0)
        // The hash depends on mutable properties. An instance changed after it was stored in a
        // HashSet or used as a HashMap key will no longer be found under its new hash.
        return result
    }

    /**
     * Lists every property in the same alphabetical order as equals, and prints null for unset
     * ones. The literal is split over concatenated pieces, some of which break between a key and
     * its value, as at fromPage and isUseButtonWithCnt. When editing, keep each "name=" directly
     * before its $value across the + joins.
     */
    override fun toString(): String {
        return "TemplateActionReporter(action=$action, activityId=$activityId, aiEffectId=$aiEffectId, aiEffectName=$aiEffectName" +
            ", aiFeatureModelName=$aiFeatureModelName, aiFeatureName=$aiFeatureName, aiFeatureRank=$aiFeatureRank, authorId=$authorId" +
            ", category=$category, categoryId=$categoryId, changedHighlightKeywords=$changedHighlightKeywords, clickUseType=$clickUseType" +
            ", collectionId=$collectionId, collectionRank=$collectionRank, commentDetail=$commentDetail, description=$description" +
            ", drawType=$drawType, enterFrom=$enterFrom, enterScenario=$enterScenario, eventPage=$eventPage, fromPage=" +
            "$fromPage, hashtagId=$hashtagId, height=$height, highlightKeyword=$highlightKeyword" +
            ", highlightKeywordGenerateType=$highlightKeywordGenerateType, impressionId=$impressionId, isFirstHighlightToast=$isFirstHighlightToast" +
            ", isHideReference=$isHideReference, isLandscapeStatus=$isLandscapeStatus, isReference=$isReference, isUseButtonWithCnt=" +
            "$isUseButtonWithCnt, isUserVip=$isUserVip, keywordSource=$keywordSource, lynxShowedAlready=$lynxShowedAlready, model=$model" +
            ", modelName=$modelName, originHighlightKeywords=$originHighlightKeywords, personalPageTab=$personalPageTab, pictureCnt=$pictureCnt" +
            ", playDefinition=$playDefinition, playSpeed=$playSpeed, profileId=$profileId, prompt=$prompt" +
            ", promptSessionId=$promptSessionId, promptsAction=$promptsAction, rank=$rank, scale=$scale, searchId=$searchId" +
            ", searchKeyword=$searchKeyword, searchRequestId=$searchRequestId, seed=$seed, steps=$steps" +
            ", templateDuration=$templateDuration, templateId=$templateId, templateTypeId=$templateTypeId, title=$title" +
            ", userSubscribeType=$userSubscribeType, width=$width)"
    }

    /**
     * Action and the annotation classes after it each declare no parameters, target or retention,
     * so Kotlin's defaults apply. Each has an empty companion object, which gives the type a named
     * static scope but adds no values.
     */
    annotation class Action {
        companion object
    }

    annotation class ClickUseType {
        companion object
    }

    annotation class DrawType {
        companion object
    }

    /**
     * EnterFrom, like EnterScenario, EventPage and FromPage, matches a String? property that is
     * compared, hashed and printed with the rest, and serialized under its own snake_case key.
     */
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

    annotation class HighlightKeywordGenerateType {
        companion object
    }

    annotation class IsFirstHighlightToast {
        companion object
    }

    /**
     * IsHideReference and the other Is-prefixed annotations here match properties of mixed types.
     * Most are Int?, while IsFirstHighlightToast matches a String? property.
     */
    annotation class IsHideReference {
        companion object
    }

    annotation class IsLandscapeStatus {
        companion object
    }

    annotation class IsReference {
        companion object
    }

    annotation class IsUseButtonWithCnt {
        companion object
    }

    annotation class IsUserVip {
        companion object
    }

    annotation class KeywordSource {
        companion object
    }

    annotation class PersonalPageTab {
        companion object
    }

    annotation class PlayDefinition {
        companion object
    }

    /**
     * PlaySpeed matches the Float? property, while PlayDefinition, next to it, matches a String?
     * property.
     */
    annotation class PlaySpeed {
        companion object
    }

    annotation class PromptsAction {
        companion object
    }

    /**
     * TemplateTypeId shares its name with the templateTypeId property apart from case. Each of
     * these annotation names matches one of the properties above in the same way.
     */
    annotation class TemplateTypeId {
        companion object
    }

    /**
     * UserSubscribeType is the last nested declaration. Like the others, it has no members, so any
     * rules about which values the matching property may hold are enforced outside this class.
     */
    annotation class UserSubscribeType {
        companion object
    }
}
