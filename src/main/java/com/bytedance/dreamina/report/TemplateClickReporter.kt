/*
 * Holds one template click report as an immutable data class, and Gson's SerializedName
 * annotations give each property its snake_case JSON key. Eleven properties have no default and
 * must be passed at construction, rank defaults to 0, and every other property is nullable with a
 * null default. Nested annotation classes, each with an empty companion object, mark the value
 * sets of some of the fields.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * Data classes are final, so this protected constructor can be called directly only from code
 * inside this class. The JSON key comes from each SerializedName string, not from the property
 * name, so renaming a property keeps the output key while editing an annotation string changes it.
 * Flags such as isReference and isUserVip are Int?, isShared is a String?, and ranks, counts and
 * sizes are Long, so serialized flags come out as numbers except isShared, which comes out as
 * text.
 */
data class TemplateClickReporter protected constructor(
    @SerializedName("action")
    val action: String,
    @SerializedName("activity_id")
    val activityId: String? = null,
    @SerializedName("ai_effect_id")
    val aiEffectId: String? = null,
    @SerializedName("ai_effect_name")
    val aiEffectName: String? = null,
    @SerializedName("author_id")
    val authorId: String,
    @SerializedName("btn_position")
    val btnPosition: String? = null,
    @SerializedName("card_click_area")
    val cardClickArea: String? = null,
    @SerializedName("card_id")
    val cardId: String? = null,
    @SerializedName("card_rank")
    val cardRank: Long? = null,
    @SerializedName("card_template_cnt")
    val cardTemplateCnt: Long? = null,
    @SerializedName("category")
    val category: String? = null,
    @SerializedName("category_id")
    val categoryId: String? = null,
    @SerializedName("collection_id")
    val collectionId: String? = null,
    @SerializedName("collection_rank")
    val collectionRank: Long? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("draw_type")
    val drawType: String,
    @SerializedName("enter_from")
    val enterFrom: String,
    @SerializedName("enter_scenario")
    val enterScenario: String? = null,
    @SerializedName("event_page")
    val eventPage: String,
    @SerializedName("from_page")
    val fromPage: String,
    @SerializedName("hashtag_id")
    val hashtagId: String? = null,
    @SerializedName("height")
    val height: Long? = null,
    @SerializedName("impression_id")
    val impressionId: String,
    @SerializedName("is_hide_reference")
    val isHideReference: Int? = null,
    @SerializedName("is_reference")
    val isReference: Int? = null,
    @SerializedName("is_remix_second")
    val isRemixSecond: Int? = null,
    @SerializedName("is_shared")
    val isShared: String? = null,
    @SerializedName("is_user_vip")
    val isUserVip: Int? = null,
    @SerializedName("keyword_source")
    val keywordSource: String? = null,
    @SerializedName("lynx_showed_already")
    val lynxShowedAlready: Long? = null,
    @SerializedName("lynx_showed_in_cachereport")
    val lynxShowedInCachereport: Long? = null,
    @SerializedName("model")
    val model: String? = null,
    @SerializedName("model_name")
    val modelName: String? = null,
    @SerializedName("personal_page_tab")
    val personalPageTab: String? = null,
    @SerializedName("picture_cnt")
    val pictureCnt: Long? = null,
    @SerializedName("play_definition")
    val playDefinition: String? = null,
    @SerializedName("profile_id")
    val profileId: String? = null,
    @SerializedName("prompt")
    val prompt: String? = null,
    @SerializedName("rank")
    val rank: Long = 0,
    @SerializedName("scale")
    val scale: String,
    @SerializedName("search_id")
    val searchId: String? = null,
    @SerializedName("search_keyword")
    val searchKeyword: String? = null,
    @SerializedName("search_request_id")
    val searchRequestId: String? = null,
    @SerializedName("seed")
    val seed: String? = null,
    @SerializedName("share_token")
    val shareToken: String,
    @SerializedName("steps")
    val steps: Long? = null,
    @SerializedName("template_duration")
    val templateDuration: Long? = null,
    @SerializedName("template_id")
    val templateId: String,
    @SerializedName("template_type_id")
    val templateTypeId: String,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("user_subscribe_type")
    val userSubscribeType: String? = null,
    @SerializedName("width")
    val width: Long? = null,
) : Reportable(null) {

    // Markers for the value sets of the report fields
    annotation class Action {
        /**
         * The empty companion object lets allowed values be declared as extension properties, such
         * as val Action.Companion.X, which callers then read as Action.X.
         */
        companion object
    }

    // None of these markers is placed on a property in this class, so each one links to a field
    // only by its matching name, for example BtnPosition to btnPosition.
    annotation class BtnPosition {
        companion object
    }

    annotation class CardClickArea {
        companion object
    }

    // DrawType, EnterFrom, EventPage, FromPage and TemplateTypeId name value sets for fields that
    // have no default, which every report has to supply.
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

    // IsHideReference, IsReference, IsRemixSecond and IsUserVip match Int? flags, while IsShared
    // matches the String? field isShared.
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

    annotation class PlayDefinition {
        companion object
    }

    annotation class TemplateTypeId {
        companion object
    }

    // Its field userSubscribeType is nullable, so a report may carry no value from this set at
    // all.
    annotation class UserSubscribeType {
        companion object
    }
}
