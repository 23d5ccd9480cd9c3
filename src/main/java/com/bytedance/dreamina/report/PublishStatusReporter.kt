/*
 * Describes one publish-status record as a flat set of mutable properties, each bound by
 * @SerializedName to a snake_case JSON key so Gson reads and writes them under those keys. Every
 * property is nullable except imageCnt, so a new record starts with all values empty except an
 * image count of 0. equals, hashCode and toString read only these properties, all in the same
 * declaration order, which gives instances value semantics over the payload. The nested annotation
 * classes carry no members besides empty companions and are not applied anywhere in this class.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * The Reportable base gets null here, where the modal reporter passes a fixed literal. The
 * protected constructor keeps other classes from calling it directly.
 */
public class PublishStatusReporter protected constructor() : Reportable(null) {
  @SerializedName("action_driver_mode")
  public var actionDriverMode: String? = null

  @SerializedName("activity_id")
  public var activityId: String? = null

  @SerializedName("activity_name")
  public var activityName: String? = null

  @SerializedName("agent_info")
  public var agentInfo: String? = null

  @SerializedName("ai_effect_id")
  public var aiEffectId: String? = null

  @SerializedName("ai_effect_name")
  public var aiEffectName: String? = null

  @SerializedName("asset_id")
  public var assetId: String? = null

  @SerializedName("card_id")
  public var cardId: String? = null

  @SerializedName("comment_back")
  public var commentBack: String? = null

  @SerializedName("definition")
  public var definition: String? = null

  @SerializedName("description")
  public var description: String? = null

  @SerializedName("download_permit")
  public var downloadPermit: String? = null

  @SerializedName("edit_type")
  public var editType: String? = null

  @SerializedName("enter_scenario")
  public var enterScenario: String? = null

  /**
   * err_code and error_code are separate keys. Each is compared, hashed and printed on its own, so
   * setting one never fills the other.
   */
  @SerializedName("err_code")
  public var errCode: String? = null

  @SerializedName("error_code")
  public var errorCode: String? = null

  @SerializedName("fail_reason")
  public var failReason: String? = null

  @SerializedName("from_page")
  public var fromPage: String? = null

  @SerializedName("generate_id")
  public var generateId: String? = null

  /**
   * This is stored as Int?, while isAgentGenerate and isUserVip are Long? and isReference is
   * String?. Gson writes the numeric ones as JSON numbers and isReference as a JSON string.
   */
  @SerializedName("generate_process_permit")
  public var generateProcessPermit: Int? = null

  @SerializedName("generate_type")
  public var generateType: String? = null

  /**
   * generate_types is a separate key from generate_type above. The two values are independent.
   */
  @SerializedName("generate_types")
  public var generateTypes: String? = null

  @SerializedName("hashtag_id")
  public var hashtagId: String? = null

  /**
   * This is the only non-null property, so it always holds a number. When Gson is left at its
   * default of skipping nulls, this key is written as 0 even if it was never set, while unset
   * nullable keys are dropped.
   */
  @SerializedName("image_cnt")
  public var imageCnt: Long = 0L

  @SerializedName("impression_id")
  public var impressionId: String? = null

  @SerializedName("intention_tags")
  public var intentionTags: String? = null

  @SerializedName("is_agent_generate")
  public var isAgentGenerate: Long? = null

  @SerializedName("is_hide_reference")
  public var isHideReference: Int? = null

  @SerializedName("is_hide_reference_video")
  public var isHideReferenceVideo: Int? = null

  @SerializedName("is_reference")
  public var isReference: String? = null

  @SerializedName("is_sound_hide")
  public var isSoundHide: Int? = null

  @SerializedName("is_user_vip")
  public var isUserVip: Long? = null

  @SerializedName("keyword_source")
  public var keywordSource: String? = null

  @SerializedName("lens_motion_key")
  public var lensMotionKey: String? = null

  @SerializedName("log_id")
  public var logId: String? = null

  @SerializedName("material_duration")
  public var materialDuration: String? = null

  @SerializedName("model")
  public var model: String? = null

  @SerializedName("model_name")
  public var modelName: String? = null

  /**
   * The JSON key is spelled orgin_generate_id and toString labels this property orginGenerateId.
   * Renaming either changes what is emitted, independent of the Kotlin property name.
   */
  @SerializedName("orgin_generate_id")
  public var originGenerateId: String? = null

  @SerializedName("play_definition")
  public var playDefinition: String? = null

  @SerializedName("prompt")
  public var prompt: String? = null

  @SerializedName("publish_template_id")
  public var publishTemplateId: String? = null

  @SerializedName("resolution")
  public var resolution: String? = null

  @SerializedName("scale")
  public var scale: String? = null

  @SerializedName("search_id")
  public var searchId: String? = null

  @SerializedName("search_keyword")
  public var searchKeyword: String? = null

  @SerializedName("search_request_id")
  public var searchRequestId: String? = null

  @SerializedName("seed")
  public var seed: String? = null

  @SerializedName("status")
  public var status: String? = null

  @SerializedName("steps")
  public var steps: Long? = null

  @SerializedName("style_code")
  public var styleCode: String? = null

  @SerializedName("template_duration")
  public var templateDuration: String? = null

  @SerializedName("template_from")
  public var templateFrom: String? = null

  @SerializedName("template_id")
  public var templateId: String? = null

  @SerializedName("template_type_id")
  public var templateTypeId: String? = null

  @SerializedName("title")
  public var title: String? = null

  @SerializedName("uploading_time")
  public var uploadingTime: String? = null

  @SerializedName("user_subscribe_type")
  public var userSubscribeType: String? = null

  @SerializedName("video_action_template_id")
  public var videoActionTemplateId: String? = null

  @SerializedName("video_action_template_name")
  public var videoActionTemplateName: String? = null

  /**
   * This checks identity, then type, then every property in declaration order, and it returns
   * false at the first mismatch. == on nullable values treats two nulls as equal and a null
   * against any value as unequal. super.equals is never called, so state held in Reportable plays
   * no part. Any property added to the class must also be added here, in hashCode and in toString.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // The `is` check also rejects null, so a null other returns false before any property is read.
    if (other !is PublishStatusReporter) return false
    if (actionDriverMode != other.actionDriverMode) return false
    if (activityId != other.activityId) return false
    if (activityName != other.activityName) return false
    if (agentInfo != other.agentInfo) return false
    if (aiEffectId != other.aiEffectId) return false
    if (aiEffectName != other.aiEffectName) return false
    if (assetId != other.assetId) return false
    if (cardId != other.cardId) return false
    if (commentBack != other.commentBack) return false
    if (definition != other.definition) return false
    if (description != other.description) return false
    if (downloadPermit != other.downloadPermit) return false
    if (editType != other.editType) return false
    if (enterScenario != other.enterScenario) return false
    if (errCode != other.errCode) return false
    if (errorCode != other.errorCode) return false
    if (failReason != other.failReason) return false
    if (fromPage != other.fromPage) return false
    if (generateId != other.generateId) return false
    if (generateProcessPermit != other.generateProcessPermit) return false
    if (generateType != other.generateType) return false
    if (generateTypes != other.generateTypes) return false
    if (hashtagId != other.hashtagId) return false
    // imageCnt is a plain Long, so this compares values directly. For example, 0L against 0L
    // passes.
    if (imageCnt != other.imageCnt) return false
    if (impressionId != other.impressionId) return false
    if (intentionTags != other.intentionTags) return false
    if (isAgentGenerate != other.isAgentGenerate) return false
    if (isHideReference != other.isHideReference) return false
    if (isHideReferenceVideo != other.isHideReferenceVideo) return false
    if (isReference != other.isReference) return false
    if (isSoundHide != other.isSoundHide) return false
    if (isUserVip != other.isUserVip) return false
    if (keywordSource != other.keywordSource) return false
    if (lensMotionKey != other.lensMotionKey) return false
    if (logId != other.logId) return false
    if (materialDuration != other.materialDuration) return false
    if (model != other.model) return false
    if (modelName != other.modelName) return false
    if (originGenerateId != other.originGenerateId) return false
    if (playDefinition != other.playDefinition) return false
    if (prompt != other.prompt) return false
    if (publishTemplateId != other.publishTemplateId) return false
    if (resolution != other.resolution) return false
    if (scale != other.scale) return false
    if (searchId != other.searchId) return false
    if (searchKeyword != other.searchKeyword) return false
    if (searchRequestId != other.searchRequestId) return false
    if (seed != other.seed) return false
    if (status != other.status) return false
    if (steps != other.steps) return false
    if (styleCode != other.styleCode) return false
    if (templateDuration != other.templateDuration) return false
    if (templateFrom != other.templateFrom) return false
    if (templateId != other.templateId) return false
    if (templateTypeId != other.templateTypeId) return false
    if (title != other.title) return false
    if (uploadingTime != other.uploadingTime) return false
    if (userSubscribeType != other.userSubscribeType) return false
    if (videoActionTemplateId != other.videoActionTemplateId) return false
    if (videoActionTemplateName != other.videoActionTemplateName) return false
    return true
  }

  /**
   * This folds each property into an Int in the same order as equals, using result = 31 * result +
   * h, where a null property contributes h = 0. Because equals compares exactly these properties,
   * equal records always produce equal hashes. With every property null and imageCnt at 0, each
   * step adds 0, so the result is 0. If only actionDriverMode is "a" (hash 97), the first step
   * gives 97, and each of the 59 remaining steps multiplies by 31 with Int overflow wrapping.
   */
  override fun hashCode(): Int {
    // The fold starts from 0 rather than from super.hashCode(), so the base class adds nothing to
    // the hash.
    var result = 0
    result = 31 * result + (actionDriverMode?.hashCode() ?: 0)
    result = 31 * result + (activityId?.hashCode() ?: 0)
    result = 31 * result + (activityName?.hashCode() ?: 0)
    result = 31 * result + (agentInfo?.hashCode() ?: 0)
    result = 31 * result + (aiEffectId?.hashCode() ?: 0)
    result = 31 * result + (aiEffectName?.hashCode() ?: 0)
    result = 31 * result + (assetId?.hashCode() ?: 0)
    result = 31 * result + (cardId?.hashCode() ?: 0)
    result = 31 * result + (commentBack?.hashCode() ?: 0)
    result = 31 * result + (definition?.hashCode() ?: 0)
    result = 31 * result + (description?.hashCode() ?: 0)
    result = 31 * result + (downloadPermit?.hashCode() ?: 0)
    result = 31 * result + (editType?.hashCode() ?: 0)
    result = 31 * result + (enterScenario?.hashCode() ?: 0)
    result = 31 * result + (errCode?.hashCode() ?: 0)
    result = 31 * result + (errorCode?.hashCode() ?: 0)
    result = 31 * result + (failReason?.hashCode() ?: 0)
    result = 31 * result + (fromPage?.hashCode() ?: 0)
    result = 31 * result + (generateId?.hashCode() ?: 0)
    result = 31 * result + (generateProcessPermit?.hashCode() ?: 0)
    result = 31 * result + (generateType?.hashCode() ?: 0)
    result = 31 * result + (generateTypes?.hashCode() ?: 0)
    result = 31 * result + (hashtagId?.hashCode() ?: 0)
    // No elvis is needed because imageCnt is non-null. Long.hashCode XORs the high and low 32
    // bits, so 5L contributes 5 and 0L contributes 0.
    result = 31 * result + (imageCnt.hashCode())
    result = 31 * result + (impressionId?.hashCode() ?: 0)
    result = 31 * result + (intentionTags?.hashCode() ?: 0)
    result = 31 * result + (isAgentGenerate?.hashCode() ?: 0)
    result = 31 * result + (isHideReference?.hashCode() ?: 0)
    result = 31 * result + (isHideReferenceVideo?.hashCode() ?: 0)
    result = 31 * result + (isReference?.hashCode() ?: 0)
    result = 31 * result + (isSoundHide?.hashCode() ?: 0)
    result = 31 * result + (isUserVip?.hashCode() ?: 0)
    result = 31 * result + (keywordSource?.hashCode() ?: 0)
    result = 31 * result + (lensMotionKey?.hashCode() ?: 0)
    result = 31 * result + (logId?.hashCode() ?: 0)
    result = 31 * result + (materialDuration?.hashCode() ?: 0)
    result = 31 * result + (model?.hashCode() ?: 0)
    result = 31 * result + (modelName?.hashCode() ?: 0)
    result = 31 * result + (originGenerateId?.hashCode() ?: 0)
    result = 31 * result + (playDefinition?.hashCode() ?: 0)
    result = 31 * result + (prompt?.hashCode() ?: 0)
    result = 31 * result + (publishTemplateId?.hashCode() ?: 0)
    result = 31 * result + (resolution?.hashCode() ?: 0)
    result = 31 * result + (scale?.hashCode() ?: 0)
    result = 31 * result + (searchId?.hashCode() ?: 0)
    result = 31 * result + (searchKeyword?.hashCode() ?: 0)
    result = 31 * result + (searchRequestId?.hashCode() ?: 0)
    result = 31 * result + (seed?.hashCode() ?: 0)
    result = 31 * result + (status?.hashCode() ?: 0)
    // steps is a Long?, so a set value contributes its Long hash and null contributes 0. This is
    // the same rule as for the String properties.
    result = 31 * result + (steps?.hashCode() ?: 0)
    result = 31 * result + (styleCode?.hashCode() ?: 0)
    result = 31 * result + (templateDuration?.hashCode() ?: 0)
    result = 31 * result + (templateFrom?.hashCode() ?: 0)
    result = 31 * result + (templateId?.hashCode() ?: 0)
    result = 31 * result + (templateTypeId?.hashCode() ?: 0)
    result = 31 * result + (title?.hashCode() ?: 0)
    result = 31 * result + (uploadingTime?.hashCode() ?: 0)
    result = 31 * result + (userSubscribeType?.hashCode() ?: 0)
    result = 31 * result + (videoActionTemplateId?.hashCode() ?: 0)
    result = 31 * result + (videoActionTemplateName?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    // Each property is interpolated as label=value in declaration order, and null values print as
    // the text null. Free-text values such as prompt, description and title appear verbatim in the
    // output.
    return "PublishStatusReporter(actionDriverMode=$actionDriverMode, activityId=$activityId, activityName=$activityName, agentInfo=$agentInfo, aiEffectId=$aiEffectId, aiEffectName=$aiEffectName, assetId=$assetId, cardId=$cardId, commentBack=$commentBack, definition=$definition, description=$description, downloadPermit=$downloadPermit, editType=$editType, enterScenario=$enterScenario, errCode=$errCode, errorCode=$errorCode, failReason=$failReason, fromPage=$fromPage, generateId=$generateId, generateProcessPermit=$generateProcessPermit, generateType=$generateType, generateTypes=$generateTypes, hashtagId=$hashtagId, imageCnt=$imageCnt, impressionId=$impressionId, intentionTags=$intentionTags, isAgentGenerate=$isAgentGenerate, isHideReference=$isHideReference, isHideReferenceVideo=$isHideReferenceVideo, isReference=$isReference, isSoundHide=$isSoundHide, isUserVip=$isUserVip, keywordSource=$keywordSource, lensMotionKey=$lensMotionKey, logId=$logId, materialDuration=$materialDuration, model=$model, modelName=$modelName, orginGenerateId=$originGenerateId, playDefinition=$playDefinition, prompt=$prompt, publishTemplateId=$publishTemplateId, resolution=$resolution, scale=$scale, searchId=$searchId, searchKeyword=$searchKeyword, searchRequestId=$searchRequestId, seed=$seed, status=$status, steps=$steps, styleCode=$styleCode, templateDuration=$templateDuration, templateFrom=$templateFrom, templateId=$templateId, templateTypeId=$templateTypeId, title=$title, uploadingTime=$uploadingTime, userSubscribeType=$userSubscribeType, videoActionTemplateId=$videoActionTemplateId, videoActionTemplateName=$videoActionTemplateName)"
  }

  /**
   * These annotation classes declare no parameters, targets or retention, so Kotlin's defaults
   * apply. Their names match properties such as definition and status, but none of them is
   * attached to a property here. The types and companions are therefore only the names that
   * outside code can refer to.
   */
  public annotation class Definition {
    public companion object
  }

  public annotation class DownloadPermit {
    public companion object
  }

  public annotation class EditType {
    public companion object
  }

  public annotation class EnterScenario {
    public companion object
  }

  public annotation class FromPage {
    public companion object
  }

  /**
   * GenerateProcessPermit shares its name with the one Int? property among these annotation names.
   * The other annotations match String? properties, such as Definition, Resolution and Status.
   */
  public annotation class GenerateProcessPermit {
    public companion object
  }

  public annotation class IsHideReference {
    public companion object
  }

  public annotation class IsHideReferenceVideo {
    public companion object
  }

  public annotation class IsReference {
    public companion object
  }

  public annotation class IsSoundHide {
    public companion object
  }

  public annotation class KeywordSource {
    public companion object
  }

  public annotation class PlayDefinition {
    public companion object
  }

  public annotation class Resolution {
    public companion object
  }

  public annotation class Status {
    public companion object
  }

  public annotation class TemplateFrom {
    public companion object
  }

  public annotation class TemplateTypeId {
    public companion object
  }

  /**
   * UserSubscribeType, like every annotation here, holds only an empty companion. Referencing it
   * yields no values or constants.
   */
  public annotation class UserSubscribeType {
    public companion object
  }
}
