/*
 * Holds one lynx_template_show_cache report as an immutable value whose event name is passed to
 * the Reportable base constructor. Every property is nullable and defaults to null, so callers set
 * only what they know through named arguments. Each property has a Gson @SerializedName that gives
 * its snake_case JSON key.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * As a data class it gets equals, hashCode, toString and copy generated over all thirty-one
 * constructor properties, so two reports are equal only when every field matches. With Gson's
 * default settings, null properties are left out of the JSON, so an unset field produces no key at
 * all. Flag-like fields such as isReference and isUserVip are Long and go out as JSON numbers,
 * while isShared is a String and goes out as JSON text; changing one of these types changes the
 * emitted value type.
 */
public data class LynxTemplateShowCacheReporter(
  @SerializedName("activity_id")
  public val activityId: String? = null,
  @SerializedName("author_id")
  public val authorId: String? = null,
  @SerializedName("category")
  public val category: String? = null,
  @SerializedName("category_id")
  public val categoryId: String? = null,
  @SerializedName("collection_id")
  public val collectionId: String? = null,
  @SerializedName("collection_rank")
  public val collectionRank: Long? = null,
  @SerializedName("draw_type")
  public val drawType: String? = null,
  @SerializedName("enter_from")
  public val enterFrom: String? = null,
  @SerializedName("event_page")
  public val eventPage: String? = null,
  @SerializedName("from_page")
  public val fromPage: String? = null,
  @SerializedName("hashtag_id")
  public val hashtagId: String? = null,
  @SerializedName("impression_id")
  public val impressionId: String? = null,
  @SerializedName("is_hide_reference")
  public val isHideReference: Long? = null,
  @SerializedName("is_reference")
  public val isReference: Long? = null,
  @SerializedName("is_shared")
  public val isShared: String? = null,
  @SerializedName("is_user_vip")
  public val isUserVip: Long? = null,
  @SerializedName("model")
  public val model: String? = null,
  @SerializedName("model_name")
  public val modelName: String? = null,
  @SerializedName("personal_page_tab")
  public val personalPageTab: String? = null,
  @SerializedName("picture_cnt")
  public val pictureCnt: Long? = null,
  @SerializedName("profile_id")
  public val profileId: String? = null,
  @SerializedName("prompt")
  public val prompt: String? = null,
  @SerializedName("rank")
  public val rank: Long? = null,
  @SerializedName("scale")
  public val scale: String? = null,
  @SerializedName("seed")
  public val seed: String? = null,
  @SerializedName("steps")
  public val steps: Long? = null,
  @SerializedName("template_duration")
  public val templateDuration: Long? = null,
  @SerializedName("template_id")
  public val templateId: String? = null,
  @SerializedName("template_show")
  public val templateShow: Long? = null,
  @SerializedName("template_type_id")
  public val templateTypeId: Long? = null,
  @SerializedName("title")
  public val title: String? = null,
) : Reportable("lynx_template_show_cache")
