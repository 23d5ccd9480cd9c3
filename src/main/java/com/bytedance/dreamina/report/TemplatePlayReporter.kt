/*
 * Holds one template-play event as a mutable set of fields, each tagged with the snake_case key
 * Gson uses when the object is serialized, and passes null to the Reportable base constructor.
 * Callers create it and then assign the fields one by one. Every lateinit String must be assigned
 * before equals, hashCode or toString runs, because each of them reads every field. Reading an
 * unassigned one throws UninitializedPropertyAccessException. The three methods walk the fields in
 * the same alphabetical order, so a field added to the class must be added to all three.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class TemplatePlayReporter protected constructor() : Reportable(null) {

    /**
     * Each lateinit String has no default, so reading it before assignment throws, and that
     * includes indirect reads through equals, hashCode and toString.
     */
    @SerializedName("action")
    lateinit var action: String


    @SerializedName("is_play_again")
    lateinit var isPlayAgain: String


    @SerializedName("from_page")
    lateinit var fromPage: String


    @SerializedName("enter_from")
    lateinit var enterFrom: String


    @SerializedName("author_id")
    lateinit var authorId: String


    @SerializedName("template_type_id")
    lateinit var templateTypeId: String


    @SerializedName("template_id")
    lateinit var templateId: String


    @SerializedName("share_token")
    lateinit var shareToken: String


    @SerializedName("scale")
    lateinit var scale: String


    @SerializedName("impression_id")
    lateinit var impressionId: String


    /**
     * Non-null with a default of 0, so an unset duration still appears in serialized output as 0
     * rather than being left out.
     */
    @SerializedName("duration")
    var duration: Long = 0


    @SerializedName("draw_type")
    lateinit var drawType: String


    /**
     * Nullable fields left at null are omitted by Gson's default serialization, unlike the
     * non-null fields, which always carry a value.
     */
    @SerializedName("collection_rank")
    var collectionRank: String? = null


    @SerializedName("title")
    var title: String? = null


    @SerializedName("model_name")
    var modelName: String? = null


    @SerializedName("description")
    var description: String? = null


    @SerializedName("category")
    var category: String? = null


    @SerializedName("collection_id")
    var collectionId: String? = null


    @SerializedName("ai_effect_id")
    var aiEffectId: String? = null


    @SerializedName("ai_effect_name")
    var aiEffectName: String? = null


    @SerializedName("model")
    var model: String? = null


    @SerializedName("event_page")
    lateinit var eventPage: String


    @SerializedName("category_id")
    var categoryId: String? = null


    /**
     * Stored as a nullable Int rather than a Boolean, so an unset value (null) stays distinct from
     * 0 in both comparison and hashing.
     */
    @SerializedName("is_hide_reference")
    var isHideReference: Int? = null


    @SerializedName("is_reference")
    var isReference: Int? = null


    @SerializedName("seed")
    var seed: String? = null


    @SerializedName("steps")
    var steps: Long? = null


    @SerializedName("prompt")
    var prompt: String? = null


    @SerializedName("is_landscape_status")
    var isLandscapeStatus: Int? = null


    @SerializedName("width")
    var width: Long? = null


    @SerializedName("height")
    var height: Long? = null


    @SerializedName("activity_id")
    var activityId: String? = null


    @SerializedName("personal_page_tab")
    var personalPageTab: String? = null


    @SerializedName("profile_id")
    var profileId: String? = null


    @SerializedName("is_user_vip")
    var isUserVip: Int? = null


    @SerializedName("user_subscribe_type")
    var userSubscribeType: String? = null


    @SerializedName("template_duration")
    var templateDuration: Long? = null


    @SerializedName("play_duration")
    var playDuration: Long? = null


    /**
     * A primitive Float defaulting to 0.0f, so it is always present, and equals and hashCode treat
     * it specially below.
     */
    @SerializedName("play_percentage")
    var playPercentage: Float = 0.0f


    @SerializedName("search_request_id")
    var searchRequestId: String? = null


    @SerializedName("search_keyword")
    var searchKeyword: String? = null


    @SerializedName("keyword_source")
    var keywordSource: String? = null


    @SerializedName("search_id")
    var searchId: String? = null


    @SerializedName("hashtag_id")
    var hashtagId: String? = null


    /**
     * A non-null Long that defaults to 0 like duration, so an unassigned rank and an explicit rank
     * of 0 cannot be told apart.
     */
    @SerializedName("rank")
    var rank: Long = 0


    @SerializedName("picture_cnt")
    var pictureCnt: Long? = null


    @SerializedName("enter_scenario")
    var enterScenario: String? = null

    /**
     * Each nested class here declares only an empty companion object and has no members of its
     * own. The names mirror fields of this class, such as action, fromPage and enterFrom.
     */
    class Action {
        companion object
    }

    class FromPage {
        companion object
    }

    class EnterFrom {
        companion object
    }

    class TemplateTypeId {
        companion object
    }

    class DrawType {
        companion object
    }

    class EventPage {
        companion object
    }

    class IsHideReference {
        companion object
    }

    class IsReference {
        companion object
    }

    class IsLandscapeStatus {
        companion object
    }

    class PersonalPageTab {
        companion object
    }

    class IsUserVip {
        companion object
    }

    class UserSubscribeType {
        companion object
    }

    class KeywordSource {
        companion object
    }

    class EnterScenario {
        companion object
    }

    /**
     * Returns true at once for the same instance and false for any other type. Otherwise it
     * compares all 47 fields and returns false at the first mismatch. Kotlin's != on nullable
     * fields treats two nulls as equal, so null vs null passes while null vs a value fails. Both
     * objects must have every lateinit field assigned.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TemplatePlayReporter) return false

        if (action != other.action) return false;
        if (activityId != other.activityId) return false;
        if (aiEffectId != other.aiEffectId) return false;
        if (aiEffectName != other.aiEffectName) return false;
        if (authorId != other.authorId) return false;
        if (category != other.category) return false;
        if (categoryId != other.categoryId) return false;
        if (collectionId != other.collectionId) return false;
        if (collectionRank != other.collectionRank) return false;
        if (description != other.description) return false;
        if (drawType != other.drawType) return false;
        if (duration != other.duration) return false;
        if (enterFrom != other.enterFrom) return false;
        if (enterScenario != other.enterScenario) return false;
        if (eventPage != other.eventPage) return false;
        if (fromPage != other.fromPage) return false;
        if (hashtagId != other.hashtagId) return false;
        if (height != other.height) return false;
        if (impressionId != other.impressionId) return false;
        if (isHideReference != other.isHideReference) return false;
        if (isLandscapeStatus != other.isLandscapeStatus) return false;
        if (isPlayAgain != other.isPlayAgain) return false;
        if (isReference != other.isReference) return false;
        if (isUserVip != other.isUserVip) return false;
        if (keywordSource != other.keywordSource) return false;
        if (model != other.model) return false;
        if (modelName != other.modelName) return false;
        if (personalPageTab != other.personalPageTab) return false;
        if (pictureCnt != other.pictureCnt) return false;
        if (playDuration != other.playDuration) return false;
        // The Float is compared through compareTo rather than !=. The matching hashCode step
        // further down uses the float's raw bits.
        if (playPercentage.compareTo(other.playPercentage) != 0) return false;
        if (profileId != other.profileId) return false;
        if (prompt != other.prompt) return false;
        if (rank != other.rank) return false;
        if (scale != other.scale) return false;
        if (searchId != other.searchId) return false;
        if (searchKeyword != other.searchKeyword) return false;
        if (searchRequestId != other.searchRequestId) return false;
        if (seed != other.seed) return false;
        if (shareToken != other.shareToken) return false;
        if (steps != other.steps) return false;
        if (templateDuration != other.templateDuration) return false;
        if (templateId != other.templateId) return false;
        if (templateTypeId != other.templateTypeId) return false;
        if (title != other.title) return false;
        if (userSubscribeType != other.userSubscribeType) return false;
        if (width != other.width) return false;

        // Reaching this line means every one of the field checks above found equal values.
        return true;
    }

    /**
     * Folds all fields in the same order as equals, multiplying the running result by 31 before
     * adding each field's hash. Int overflow simply wraps around. A null field adds 0. For
     * example, action "a" (hash 97) followed by a null activityId gives 31 * 97 + 0 = 3007 after
     * the second step.
     */
    override fun hashCode(): Int {
        // Starts from action directly because it is non-null, so the first step needs no null
        // check.
        var result = action.hashCode()
        result = 31 * result + (activityId?.hashCode() ?: 0)
        result = 31 * result + (aiEffectId?.hashCode() ?: 0)
        result = 31 * result + (aiEffectName?.hashCode() ?: 0)
        result = 31 * result + authorId.hashCode()
        result = 31 * result + (category?.hashCode() ?: 0)
        result = 31 * result + (categoryId?.hashCode() ?: 0)
        result = 31 * result + (collectionId?.hashCode() ?: 0)
        result = 31 * result + (collectionRank?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + drawType.hashCode()
        // duration is a primitive Long, so its hash is taken without a null fallback. A duration
        // of 0 contributes 0 here.
        result = 31 * result + duration.hashCode()
        result = 31 * result + enterFrom.hashCode()
        result = 31 * result + (enterScenario?.hashCode() ?: 0)
        result = 31 * result + eventPage.hashCode()
        result = 31 * result + fromPage.hashCode()
        result = 31 * result + (hashtagId?.hashCode() ?: 0)
        result = 31 * result + (height?.hashCode() ?: 0)
        result = 31 * result + impressionId.hashCode()
        result = 31 * result + (isHideReference?.hashCode() ?: 0)
        result = 31 * result + (isLandscapeStatus?.hashCode() ?: 0)
        result = 31 * result + isPlayAgain.hashCode()
        result = 31 * result + (isReference?.hashCode() ?: 0)
        result = 31 * result + (isUserVip?.hashCode() ?: 0)
        result = 31 * result + (keywordSource?.hashCode() ?: 0)
        result = 31 * result + (model?.hashCode() ?: 0)
        result = 31 * result + (modelName?.hashCode() ?: 0)
        result = 31 * result + (personalPageTab?.hashCode() ?: 0)
        result = 31 * result + (pictureCnt?.hashCode() ?: 0)
        result = 31 * result + (playDuration?.hashCode() ?: 0)
        // Hashes the float by its int bit pattern. The default 0.0f yields 0, so an unset
        // playPercentage leaves the running result multiplied by 31 but otherwise unchanged.
        result = 31 * result + java.lang.Float.floatToIntBits(playPercentage)
        result = 31 * result + (profileId?.hashCode() ?: 0)
        result = 31 * result + (prompt?.hashCode() ?: 0)
        // rank is non-null like duration, so it is hashed directly. The default value 0
        // contributes nothing beyond the multiply by 31.
        result = 31 * result + rank.hashCode()
        result = 31 * result + scale.hashCode()
        result = 31 * result + (searchId?.hashCode() ?: 0)
        result = 31 * result + (searchKeyword?.hashCode() ?: 0)
        result = 31 * result + (searchRequestId?.hashCode() ?: 0)
        result = 31 * result + (seed?.hashCode() ?: 0)
        result = 31 * result + shareToken.hashCode()
        result = 31 * result + (steps?.hashCode() ?: 0)
        result = 31 * result + (templateDuration?.hashCode() ?: 0)
        result = 31 * result + templateId.hashCode()
        result = 31 * result + templateTypeId.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (userSubscribeType?.hashCode() ?: 0)
        result = 31 * result + (width?.hashCode() ?: 0)
        // Equal objects produce the same result, because every field compared in equals feeds this
        // fold in the same order.
        return result
    }

    /**
     * Builds a one-line dump of every field in the same alphabetical order. Null fields print as
     * the text null, and an unassigned lateinit field makes the whole call throw rather than print
     * a placeholder.
     */
    override fun toString(): String {
         return "TemplatePlayReporter(action=$action, activityId=$activityId, aiEffectId=$aiEffectId, aiEffectName=$aiEffectName, authorId=$authorId, category=$category, categoryId=$categoryId, collectionId=$collectionId, collectionRank=$collectionRank, description=$description, drawType=$drawType, duration=$duration, enterFrom=$enterFrom, enterScenario=$enterScenario, eventPage=$eventPage, fromPage=$fromPage, hashtagId=$hashtagId, height=$height, impressionId=$impressionId, isHideReference=$isHideReference, isLandscapeStatus=$isLandscapeStatus, isPlayAgain=$isPlayAgain, isReference=$isReference, isUserVip=$isUserVip, keywordSource=$keywordSource, model=$model, modelName=$modelName, personalPageTab=$personalPageTab, pictureCnt=$pictureCnt, playDuration=$playDuration, playPercentage=$playPercentage, profileId=$profileId, prompt=$prompt, rank=$rank, scale=$scale, searchId=$searchId, searchKeyword=$searchKeyword, searchRequestId=$searchRequestId, seed=$seed, shareToken=$shareToken, steps=$steps, templateDuration=$templateDuration, templateId=$templateId, templateTypeId=$templateTypeId, title=$title, userSubscribeType=$userSubscribeType, width=$width)"
    }
}
