/*
 * Describes one record of how long a template was shown, as a flat set of fields that Gson maps to
 * snake_case JSON keys through @SerializedName. Fields come in three kinds: nullable ones that
 * start null, two Long fields that start at 0, and lateinit Strings that have no value until
 * assigned. The equals, hashCode and toString overrides all read every field, so each lateinit
 * field must be set before any of them runs. Nested marker annotations share names with some
 * fields but carry no members.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class TemplateShowDurationReporter
/**
 * Passes null up to Reportable; whatever that argument means is decided by the base class.
 */
protected constructor() : Reportable(null) {
  @SerializedName("activity_id")
  var activityId: String? = null

  @SerializedName("ai_effect_id")
  var aiEffectId: String? = null

  @SerializedName("ai_effect_name")
  var aiEffectName: String? = null

  // lateinit: reading it before assignment throws UninitializedPropertyAccessException, and Gson
  // leaves it unset when the key is missing from the JSON it reads.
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

  // Non-null with a default of 0, so it is always written, while a null nullable field is skipped
  // under Gson's default settings.
  @SerializedName("duration")
  var duration: Long = 0

  @SerializedName("enter_from")
  lateinit var enterFrom: String

  @SerializedName("event_page")
  lateinit var eventPage: String

  @SerializedName("from_page")
  lateinit var fromPage: String

  @SerializedName("hashtag_id")
  var hashtagId: String? = null

  @SerializedName("impression_id")
  lateinit var impressionId: String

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

  // Like duration, starts at 0 rather than null, so an unset rank and a real rank of 0 look the
  // same.
  @SerializedName("rank")
  var rank: Long = 0

  @SerializedName("scale")
  lateinit var scale: String

  @SerializedName("seed")
  var seed: String? = null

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

  // Compares the 29 fields declared here one by one, using == on the nullable ones, so two nulls
  // count as equal; base-class state is not compared. Any field added here must also be added to
  // hashCode to keep the two consistent.
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TemplateShowDurationReporter) return false
    if (activityId != other.activityId) return false
    if (aiEffectId != other.aiEffectId) return false
    if (aiEffectName != other.aiEffectName) return false
    // The first lateinit read: it throws if either side never had authorId assigned, and the same
    // holds for the other lateinit fields below.
    if (authorId != other.authorId) return false
    if (category != other.category) return false
    if (categoryId != other.categoryId) return false
    if (collectionId != other.collectionId) return false
    if (collectionRank != other.collectionRank) return false
    if (drawType != other.drawType) return false
    if (duration != other.duration) return false
    if (enterFrom != other.enterFrom) return false
    if (eventPage != other.eventPage) return false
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
    if (steps != other.steps) return false
    if (templateDuration != other.templateDuration) return false
    if (templateId != other.templateId) return false
    if (templateTypeId != other.templateTypeId) return false
    if (title != other.title) return false
    return true
  }

  // Folds the same 29 fields in the same order as equals: result = result * 31 + field hash, with
  // 0 for a null. For example, if activityId and aiEffectId are both null, result is still 0 after
  // the second step. Int overflow wraps silently.
  override fun hashCode(): Int {
    var result = activityId?.hashCode() ?: 0
    result = result * 31 + (aiEffectId?.hashCode() ?: 0)
    result = result * 31 + (aiEffectName?.hashCode() ?: 0)
    result = result * 31 + authorId.hashCode()
    result = result * 31 + (category?.hashCode() ?: 0)
    result = result * 31 + (categoryId?.hashCode() ?: 0)
    result = result * 31 + (collectionId?.hashCode() ?: 0)
    result = result * 31 + (collectionRank?.hashCode() ?: 0)
    result = result * 31 + drawType.hashCode()
    result = result * 31 + duration.hashCode()
    result = result * 31 + enterFrom.hashCode()
    result = result * 31 + eventPage.hashCode()
    result = result * 31 + fromPage.hashCode()
    result = result * 31 + (hashtagId?.hashCode() ?: 0)
    result = result * 31 + impressionId.hashCode()
    result = result * 31 + (isReference?.hashCode() ?: 0)
    result = result * 31 + (model?.hashCode() ?: 0)
    result = result * 31 + (personalPageTab?.hashCode() ?: 0)
    result = result * 31 + (pictureCnt?.hashCode() ?: 0)
    result = result * 31 + (profileId?.hashCode() ?: 0)
    result = result * 31 + (prompt?.hashCode() ?: 0)
    result = result * 31 + rank.hashCode()
    result = result * 31 + scale.hashCode()
    result = result * 31 + (seed?.hashCode() ?: 0)
    result = result * 31 + (steps?.hashCode() ?: 0)
    result = result * 31 + (templateDuration?.hashCode() ?: 0)
    result = result * 31 + templateId.hashCode()
    result = result * 31 + templateTypeId.hashCode()
    result = result * 31 + (title?.hashCode() ?: 0)
    return result
  }

  // Builds the text from all 29 fields. A null prints as "null", and an unset lateinit field
  // throws here just as it does in equals.
  override fun toString(): String {
    return "TemplateShowDurationReporter(activityId=$activityId, aiEffectId=$aiEffectId, aiEffectName=$aiEffectName" +
      ", authorId=$authorId, category=$category, categoryId=$categoryId, collectionId=$collectionId" +
      ", collectionRank=$collectionRank, drawType=$drawType, duration=$duration, enterFrom=$enterFrom, eventPage=" +
      "$eventPage, fromPage=$fromPage, hashtagId=$hashtagId, impressionId=$impressionId, isReference=$isReference, model=" +
      "$model, personalPageTab=$personalPageTab, pictureCnt=$pictureCnt, profileId=$profileId, prompt=$prompt, rank=" +
      "$rank, scale=$scale, seed=$seed, steps=$steps, templateDuration=$templateDuration, templateId=$templateId" +
      ", templateTypeId=$templateTypeId, title=$title)"
  }

  // Declares no target or retention, so Kotlin's default keeps it at runtime. Its companion is
  // empty, and nothing shown applies this annotation or the six like it below.
  annotation class DrawType {
    companion object
  }

  annotation class EnterFrom {
    companion object
  }

  annotation class EventPage {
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
}
