/*
 * Holds the fields of one template-show report as mutable properties and gives them value
 * semantics. Each constructor argument is copied into a property of the same name, except for one
 * renamed property. Each property carries a Gson @SerializedName that fixes the snake_case JSON
 * key it is written under or read from. Ten arguments have no default and are non-null, and the
 * rest default to null. equals, hashCode and toString all walk the same fifty-one properties in
 * the same order, so a property added to the class must be added to all three to keep them
 * consistent.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * Passes null to the Reportable constructor, where TemplateUseMonitorReporter passes a fixed
 * string. The constructor parameters are plain parameters, not properties, and only the property
 * initializers below read them.
 */
class TemplateShowReporter(
    activityId: String? = null,
    aiEffectId: String? = null,
    aiEffectName: String? = null,
    authorId: String,
    cardId: String? = null,
    cardRank: Long? = null,
    cardTemplateCnt: Long? = null,
    category: String? = null,
    categoryId: String? = null,
    collectionId: String? = null,
    collectionRank: Long? = null,
    coverLoadStatus: String? = null,
    description: String? = null,
    drawType: String,
    enterFrom: String,
    enterScenario: String? = null,
    eventPage: String,
    fromPage: String,
    geckoChannel: String? = null,
    hashtagId: String? = null,
    height: Long? = null,
    impressionId: String,
    isCache: Long? = null,
    isHideReference: Int? = null,
    isReference: Int? = null,
    isRemixSecond: Int? = null,
    isShared: String? = null,
    isUserVip: Int? = null,
    keywordSource: String? = null,
    lynxShowedAlready: Long? = null,
    model: String? = null,
    modelName: String? = null,
    personalPageTab: String? = null,
    pictureCnt: Long? = null,
    profileId: String? = null,
    prompt: String? = null,
    rank: Long,
    scale: String,
    searchId: String? = null,
    searchKeyword: String? = null,
    searchRequestId: String? = null,
    seed: String? = null,
    showType: String? = null,
    steps: Long? = null,
    templateDuration: Long? = null,
    templateId: String,
    templateShow: Long? = null,
    templateTypeId: String,
    title: String? = null,
    userSubscribeType: String? = null,
    width: Long? = null
) : Reportable(null) {
    // Every property follows this pattern: a var initialized from the matching constructor
    // argument, so a caller may overwrite it after construction. The annotation gives the JSON key
    // Gson uses in place of the Kotlin name.
    @SerializedName("activity_id")
    var activityId = activityId

    @SerializedName("ai_effect_id")
    var aiEffectId = aiEffectId

    @SerializedName("ai_effect_name")
    var aiEffectName = aiEffectName

    // The type is inferred as non-null String from the argument, so authorId can never be set to
    // null later, and hashCode hashes it without a null check.
    @SerializedName("author_id")
    var authorId = authorId

    @SerializedName("card_id")
    var cardId = cardId

    @SerializedName("card_rank")
    var cardRank = cardRank

    // This is the one renamed property. The argument is cardTemplateCnt and the JSON key is
    // card_template_cnt, but the property is cardTemplateCount, so Kotlin code must use this name
    // when reading or assigning it after construction. toString still labels it cardTemplateCnt.
    @SerializedName("card_template_cnt")
    var cardTemplateCount = cardTemplateCnt

    @SerializedName("category")
    var category = category

    @SerializedName("category_id")
    var categoryId = categoryId

    @SerializedName("collection_id")
    var collectionId = collectionId

    @SerializedName("collection_rank")
    var collectionRank = collectionRank

    @SerializedName("cover_load_status")
    var coverLoadStatus = coverLoadStatus

    @SerializedName("description")
    var description = description

    @SerializedName("draw_type")
    var drawType = drawType

    @SerializedName("enter_from")
    var enterFrom = enterFrom

    @SerializedName("enter_scenario")
    var enterScenario = enterScenario

    // enterFrom, eventPage and fromPage are non-null here, while the properties with the same
    // names and JSON keys in TemplateUseMonitorReporter are nullable.
    @SerializedName("event_page")
    var eventPage = eventPage

    @SerializedName("from_page")
    var fromPage = fromPage

    @SerializedName("gecko_channel")
    var geckoChannel = geckoChannel

    @SerializedName("hashtag_id")
    var hashtagId = hashtagId

    @SerializedName("height")
    var height = height

    // impressionId has no default and is non-null, so every construction must supply it.
    @SerializedName("impression_id")
    var impressionId = impressionId

    // isCache, lynxShowedAlready and templateShow are Long?, isHideReference, isReference,
    // isRemixSecond and isUserVip are Int?, and isShared is String?. Gson writes the numeric ones
    // as JSON numbers and isShared as a JSON string, so the declared type decides the wire format.
    @SerializedName("is_cache")
    var isCache = isCache

    @SerializedName("is_hide_reference")
    var isHideReference = isHideReference

    @SerializedName("is_reference")
    var isReference = isReference

    @SerializedName("is_remix_second")
    var isRemixSecond = isRemixSecond

    @SerializedName("is_shared")
    var isShared = isShared

    @SerializedName("is_user_vip")
    var isUserVip = isUserVip

    @SerializedName("keyword_source")
    var keywordSource = keywordSource

    @SerializedName("lynx_showed_already")
    var lynxShowedAlready = lynxShowedAlready

    @SerializedName("model")
    var model = model

    @SerializedName("model_name")
    var modelName = modelName

    @SerializedName("personal_page_tab")
    var personalPageTab = personalPageTab

    @SerializedName("picture_cnt")
    var pictureCnt = pictureCnt

    @SerializedName("profile_id")
    var profileId = profileId

    @SerializedName("prompt")
    var prompt = prompt

    // rank is the only non-null Long property and has no default, so every construction must
    // supply it.
    @SerializedName("rank")
    var rank = rank

    // scale is a non-null String, not a number, so Gson writes it as a JSON string.
    @SerializedName("scale")
    var scale = scale

    @SerializedName("search_id")
    var searchId = searchId

    @SerializedName("search_keyword")
    var searchKeyword = searchKeyword

    @SerializedName("search_request_id")
    var searchRequestId = searchRequestId

    @SerializedName("seed")
    var seed = seed

    @SerializedName("show_type")
    var showType = showType

    @SerializedName("steps")
    var steps = steps

    @SerializedName("template_duration")
    var templateDuration = templateDuration

    // The same template_id key maps to a nullable property in TemplateUseMonitorReporter but to a
    // non-null one here.
    @SerializedName("template_id")
    var templateId = templateId

    @SerializedName("template_show")
    var templateShow = templateShow

    @SerializedName("template_type_id")
    var templateTypeId = templateTypeId

    @SerializedName("title")
    var title = title

    @SerializedName("user_subscribe_type")
    var userSubscribeType = userSubscribeType

    @SerializedName("width")
    var width = width

    // Checks structural equality over every property, one at a time in declaration order, and
    // returns false at the first mismatch. The != operator calls equals on the values and treats
    // two nulls as equal, so a property that is null on both sides matches. State held by
    // Reportable is not compared.
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // The class is final by Kotlin default, so this is-check admits only TemplateShowReporter
        // instances. It also smart-casts other, which lets the checks below read its properties.
        if (other !is TemplateShowReporter) {
            return false
        }
        if (this.activityId != other.activityId) {
            return false
        }
        if (this.aiEffectId != other.aiEffectId) {
            return false
        }
        if (this.aiEffectName != other.aiEffectName) {
            return false
        }
        if (this.authorId != other.authorId) {
            return false
        }
        if (this.cardId != other.cardId) {
            return false
        }
        if (this.cardRank != other.cardRank) {
            return false
        }
        if (this.cardTemplateCount != other.cardTemplateCount) {
            return false
        }
        if (this.category != other.category) {
            return false
        }
        if (this.categoryId != other.categoryId) {
            return false
        }
        if (this.collectionId != other.collectionId) {
            return false
        }
        if (this.collectionRank != other.collectionRank) {
            return false
        }
        if (this.coverLoadStatus != other.coverLoadStatus) {
            return false
        }
        if (this.description != other.description) {
            return false
        }
        if (this.drawType != other.drawType) {
            return false
        }
        if (this.enterFrom != other.enterFrom) {
            return false
        }
        if (this.enterScenario != other.enterScenario) {
            return false
        }
        if (this.eventPage != other.eventPage) {
            return false
        }
        if (this.fromPage != other.fromPage) {
            return false
        }
        if (this.geckoChannel != other.geckoChannel) {
            return false
        }
        if (this.hashtagId != other.hashtagId) {
            return false
        }
        if (this.height != other.height) {
            return false
        }
        if (this.impressionId != other.impressionId) {
            return false
        }
        if (this.isCache != other.isCache) {
            return false
        }
        if (this.isHideReference != other.isHideReference) {
            return false
        }
        if (this.isReference != other.isReference) {
            return false
        }
        if (this.isRemixSecond != other.isRemixSecond) {
            return false
        }
        if (this.isShared != other.isShared) {
            return false
        }
        if (this.isUserVip != other.isUserVip) {
            return false
        }
        if (this.keywordSource != other.keywordSource) {
            return false
        }
        if (this.lynxShowedAlready != other.lynxShowedAlready) {
            return false
        }
        if (this.model != other.model) {
            return false
        }
        if (this.modelName != other.modelName) {
            return false
        }
        if (this.personalPageTab != other.personalPageTab) {
            return false
        }
        if (this.pictureCnt != other.pictureCnt) {
            return false
        }
        if (this.profileId != other.profileId) {
            return false
        }
        if (this.prompt != other.prompt) {
            return false
        }
        if (this.rank != other.rank) {
            return false
        }
        if (this.scale != other.scale) {
            return false
        }
        if (this.searchId != other.searchId) {
            return false
        }
        if (this.searchKeyword != other.searchKeyword) {
            return false
        }
        if (this.searchRequestId != other.searchRequestId) {
            return false
        }
        if (this.seed != other.seed) {
            return false
        }
        if (this.showType != other.showType) {
            return false
        }
        if (this.steps != other.steps) {
            return false
        }
        if (this.templateDuration != other.templateDuration) {
            return false
        }
        if (this.templateId != other.templateId) {
            return false
        }
        if (this.templateShow != other.templateShow) {
            return false
        }
        if (this.templateTypeId != other.templateTypeId) {
            return false
        }
        if (this.title != other.title) {
            return false
        }
        if (this.userSubscribeType != other.userSubscribeType) {
            return false
        }
        if (this.width != other.width) {
            return false
        }
        // This line is reached only when every property pair matched.
        return true
    }

    // Folds each property's hash into result with the multiplier 31, in the same order that equals
    // compares them, so objects that are equal under equals always get the same hash. A null
    // property adds 0, and Int overflow wraps silently. Because the properties are var, changing
    // one after the object is stored in a hash-based set or map changes its hash, and the stored
    // entry can no longer be found.
    override fun hashCode(): Int {
        var result = activityId?.hashCode() ?: 0
        result = 31 * result + (aiEffectId?.hashCode() ?: 0)
        result = 31 * result + (aiEffectName?.hashCode() ?: 0)
        // Worked case: if activityId, aiEffectId and aiEffectName are all null, result stays 0
        // through the first three steps (31*0+0 = 0), and here it becomes exactly
        // authorId.hashCode().
        result = 31 * result + authorId.hashCode()
        result = 31 * result + (cardId?.hashCode() ?: 0)
        result = 31 * result + (cardRank?.hashCode() ?: 0)
        result = 31 * result + (cardTemplateCount?.hashCode() ?: 0)
        result = 31 * result + (category?.hashCode() ?: 0)
        result = 31 * result + (categoryId?.hashCode() ?: 0)
        result = 31 * result + (collectionId?.hashCode() ?: 0)
        result = 31 * result + (collectionRank?.hashCode() ?: 0)
        result = 31 * result + (coverLoadStatus?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + drawType.hashCode()
        result = 31 * result + enterFrom.hashCode()
        result = 31 * result + (enterScenario?.hashCode() ?: 0)
        result = 31 * result + eventPage.hashCode()
        result = 31 * result + fromPage.hashCode()
        result = 31 * result + (geckoChannel?.hashCode() ?: 0)
        result = 31 * result + (hashtagId?.hashCode() ?: 0)
        result = 31 * result + (height?.hashCode() ?: 0)
        result = 31 * result + impressionId.hashCode()
        result = 31 * result + (isCache?.hashCode() ?: 0)
        result = 31 * result + (isHideReference?.hashCode() ?: 0)
        result = 31 * result + (isReference?.hashCode() ?: 0)
        result = 31 * result + (isRemixSecond?.hashCode() ?: 0)
        result = 31 * result + (isShared?.hashCode() ?: 0)
        result = 31 * result + (isUserVip?.hashCode() ?: 0)
        result = 31 * result + (keywordSource?.hashCode() ?: 0)
        result = 31 * result + (lynxShowedAlready?.hashCode() ?: 0)
        result = 31 * result + (model?.hashCode() ?: 0)
        result = 31 * result + (modelName?.hashCode() ?: 0)
        result = 31 * result + (personalPageTab?.hashCode() ?: 0)
        result = 31 * result + (pictureCnt?.hashCode() ?: 0)
        result = 31 * result + (profileId?.hashCode() ?: 0)
        result = 31 * result + (prompt?.hashCode() ?: 0)
        // rank is a Long, and its hashCode is the XOR of its upper and lower 32 bits, so rank = 5
        // contributes 5.
        result = 31 * result + rank.hashCode()
        result = 31 * result + scale.hashCode()
        result = 31 * result + (searchId?.hashCode() ?: 0)
        result = 31 * result + (searchKeyword?.hashCode() ?: 0)
        result = 31 * result + (searchRequestId?.hashCode() ?: 0)
        result = 31 * result + (seed?.hashCode() ?: 0)
        result = 31 * result + (showType?.hashCode() ?: 0)
        result = 31 * result + (steps?.hashCode() ?: 0)
        result = 31 * result + (templateDuration?.hashCode() ?: 0)
        result = 31 * result + templateId.hashCode()
        result = 31 * result + (templateShow?.hashCode() ?: 0)
        result = 31 * result + templateTypeId.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (userSubscribeType?.hashCode() ?: 0)
        result = 31 * result + (width?.hashCode() ?: 0)
        // When every nullable property is null, only the ten non-null properties change result in
        // a meaningful way, since each null step just multiplies by 31 and adds 0.
        return result
    }

    // Lists every property as name=value in declaration order, and a null value prints as the text
    // null.
    override fun toString(): String {
        return "TemplateShowReporter(activityId=${this.activityId}, aiEffectId=${this.aiEffectId}, aiEffectName=${this.aiEffectName}, authorId=${this.authorId}, cardId=${this.cardId}, cardRank=${this.cardRank}, cardTemplateCnt=${this.cardTemplateCount}, category=${this.category}, categoryId=${this.categoryId}, collectionId=${this.collectionId}, collectionRank=${this.collectionRank}, coverLoadStatus=${this.coverLoadStatus}, description=${this.description}, drawType=${this.drawType}, enterFrom=${this.enterFrom}, enterScenario=${this.enterScenario}, eventPage=${this.eventPage}, fromPage=${this.fromPage}, geckoChannel=${this.geckoChannel}, hashtagId=${this.hashtagId}, height=${this.height}, impressionId=${this.impressionId}, isCache=${this.isCache}, isHideReference=${this.isHideReference}, isReference=${this.isReference}, isRemixSecond=${this.isRemixSecond}, isShared=${this.isShared}, isUserVip=${this.isUserVip}, keywordSource=${this.keywordSource}, lynxShowedAlready=${this.lynxShowedAlready}, model=${this.model}, modelName=${this.modelName}, personalPageTab=${this.personalPageTab}, pictureCnt=${this.pictureCnt}, profileId=${this.profileId}, prompt=${this.prompt}, rank=${this.rank}, scale=${this.scale}, searchId=${this.searchId}, searchKeyword=${this.searchKeyword}, searchRequestId=${this.searchRequestId}, seed=${this.seed}, showType=${this.showType}, steps=${this.steps}, templateDuration=${this.templateDuration}, templateId=${this.templateId}, templateShow=${this.templateShow}, templateTypeId=${this.templateTypeId}, title=${this.title}, userSubscribeType=${this.userSubscribeType}, width=${this.width})"
    }

    // This nested annotation class and the ones after it declare no parameters and an empty
    // companion object, so they carry no values of their own. Each is named after a property
    // above, but none of them is applied to any property in this class.
    annotation class CoverLoadStatus {
        companion object
    }

    // No @Retention is given, so Kotlin's default RUNTIME retention applies and the annotation
    // stays visible to reflection wherever it is used.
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

    // IsHideReference, IsReference, IsRemixSecond and IsUserVip match properties typed Int?, while
    // IsShared matches a String? property.
    annotation class IsHideReference {
        companion object
    }

    annotation class IsReference {
        companion object
    }

    annotation class IsRemixSecond {
        companion object
    }

    annotation class IsShared {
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

    annotation class ShowType {
        companion object
    }

    // Matches templateTypeId, a non-null String that has no default.
    annotation class TemplateTypeId {
        companion object
    }

    annotation class UserSubscribeType {
        companion object
    }
}
