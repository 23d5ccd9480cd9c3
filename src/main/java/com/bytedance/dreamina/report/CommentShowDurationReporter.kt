/*
 * Holds one comment show duration report as mutable properties, each serialized by Gson under the
 * key in its SerializedName annotation, and passes null to Reportable instead of an event name.
 * The nested interfaces share names with some of the properties.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * Properties with a non-null type and no default, such as authorId, drawType, duration, rank,
 * scale and templateId, must be given at construction; the rest are nullable and default to null.
 * All are var, so a report can be filled in after it is created, and the generated equals,
 * hashCode and copy cover every property. isLandscapeStatus and isReference are Int?, so Gson
 * writes them as JSON numbers, not booleans.
 */
data class CommentShowDurationReporter protected constructor(
    @SerializedName("activity_id")
    var activityId: String? = null,
    @SerializedName("ai_effect_id")
    var aiEffectId: String? = null,
    @SerializedName("ai_effect_name")
    var aiEffectName: String? = null,
    @SerializedName("author_id")
    var authorId: String,
    @SerializedName("category")
    var category: String? = null,
    @SerializedName("category_id")
    var categoryId: String? = null,
    @SerializedName("collection_id")
    var collectionId: String? = null,
    @SerializedName("collection_rank")
    var collectionRank: Long? = null,
    @SerializedName("draw_type")
    var drawType: String,
    @SerializedName("duration")
    var duration: Long,
    @SerializedName("enter_from")
    var enterFrom: String,
    @SerializedName("event_page")
    var eventPage: String,
    @SerializedName("from_page")
    var fromPage: String,
    @SerializedName("hashtag_id")
    var hashtagId: String? = null,
    @SerializedName("impression_id")
    var impressionId: String,
    @SerializedName("is_landscape_status")
    var isLandscapeStatus: Int? = null,
    @SerializedName("is_reference")
    var isReference: Int? = null,
    @SerializedName("model")
    var model: String? = null,
    @SerializedName("personal_page_tab")
    var personalPageTab: String? = null,
    @SerializedName("picture_cnt")
    var pictureCnt: Long? = null,
    @SerializedName("profile_id")
    var profileId: String? = null,
    @SerializedName("prompt")
    var prompt: String? = null,
    @SerializedName("rank")
    var rank: Long,
    @SerializedName("scale")
    var scale: String,
    @SerializedName("seed")
    var seed: String? = null,
    @SerializedName("steps")
    var steps: Long? = null,
    @SerializedName("template_duration")
    var templateDuration: Long? = null,
    @SerializedName("template_id")
    var templateId: String,
    @SerializedName("template_type_id")
    var templateTypeId: String,
    @SerializedName("title")
    var title: String? = null
) : Reportable(null) {

	// DrawType and the interfaces below declare no members, and no property is typed by them. Each
	// empty companion object still gives a receiver that extension members can be declared on, as
	// in DrawType.Companion.
	interface DrawType {
		companion object
	}

	interface EnterFrom {
		companion object
	}

	interface EventPage {
		companion object
	}

	interface FromPage {
		companion object
	}

	interface IsLandscapeStatus {
		companion object
	}

	interface IsReference {
		companion object
	}

	interface PersonalPageTab {
		companion object
	}

	interface TemplateTypeId {
		companion object
	}
}
