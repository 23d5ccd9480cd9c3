/*
 * Describes one analytics event, lynx_template_multi_show, as an immutable data class whose
 * properties become snake_case JSON keys through Gson's SerializedName annotations. Every property
 * is nullable and defaults to null, so a caller uses named arguments to set only the fields it
 * knows. The event name is passed once to the Reportable superclass constructor.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * As a data class, copy can build a variant report from an existing one, and equality compares all
 * properties. Some keys with an is_ prefix are typed Long (is_reference, is_user_vip) while
 * is_shared is a String, so each value must match the type its property declares.
 */
data class LynxTemplateMultiShowReporter(
    @SerializedName("activity_id") val activityId: String? = null,
    @SerializedName("author_id") val authorId: String? = null,
    @SerializedName("category") val category: String? = null,
    @SerializedName("category_id") val categoryId: String? = null,
    @SerializedName("collection_id") val collectionId: String? = null,
    @SerializedName("collection_rank") val collectionRank: Long? = null,
    @SerializedName("draw_type") val drawType: String? = null,
    @SerializedName("enter_from") val enterFrom: String? = null,
    @SerializedName("event_page") val eventPage: String? = null,
    @SerializedName("from_page") val fromPage: String? = null,
    @SerializedName("hashtag_id") val hashtagId: String? = null,
    @SerializedName("impression_id") val impressionId: String? = null,
    @SerializedName("is_hide_reference") val isHideReference: Long? = null,
    @SerializedName("is_reference") val isReference: Long? = null,
    @SerializedName("is_shared") val isShared: String? = null,
    @SerializedName("is_user_vip") val isUserVip: Long? = null,
    @SerializedName("lynx_showed_already") val lynxShowedAlready: Long? = null,
    @SerializedName("model") val model: String? = null,
    @SerializedName("model_name") val modelName: String? = null,
    @SerializedName("personal_page_tab") val personalPageTab: String? = null,
    @SerializedName("picture_cnt") val pictureCnt: Long? = null,
    @SerializedName("profile_id") val profileId: String? = null,
    @SerializedName("prompt") val prompt: String? = null,
    @SerializedName("rank") val rank: Long? = null,
    @SerializedName("scale") val scale: String? = null,
    @SerializedName("seed") val seed: String? = null,
    @SerializedName("steps") val steps: Long? = null,
    @SerializedName("template_duration") val templateDuration: Long? = null,
    @SerializedName("template_id") val templateId: String? = null,
    @SerializedName("template_show") val templateShow: Long? = null,
    @SerializedName("template_type_id") val templateTypeId: Long? = null,
    @SerializedName("title") val title: String? = null,
): Reportable("lynx_template_multi_show")
