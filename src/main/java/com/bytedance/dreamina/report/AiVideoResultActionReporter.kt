/*
 * Describes one "ai_video_result_action" report as an immutable data class whose constructor
 * passes that event name to Reportable. Each property carries a Gson SerializedName that sets its
 * snake_case JSON key, so renaming a Kotlin property leaves the key unchanged, while editing the
 * annotation string changes it. Fifteen properties have no default and every caller must supply
 * them; the rest default to null. Nested annotation classes, each with an empty companion object,
 * stand for value groups of some fields.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * Optional and required parameters are interleaved, so named arguments keep calls correct if
 * fields are added or reordered. With Gson's default settings, null properties are omitted from
 * the JSON rather than written as null. Because this is a data class, equals, hashCode, copy and
 * toString cover every property, prompt and lipSyncText included.
 */
data class AiVideoResultActionReporter(
    @SerializedName("action")
    val action: String,
    @SerializedName("action_driver_mode")
    val actionDriverMode: String? = null,
    @SerializedName("ai_effect_id")
    val aiEffectId: String? = null,
    @SerializedName("ai_effect_name")
    val aiEffectName: String? = null,
    @SerializedName("ai_feature_model_name")
    val aiFeatureModelName: String? = null,
    @SerializedName("ai_feature_name")
    val aiFeatureName: String? = null,
    @SerializedName("ai_feature_postion")
    val aiFeaturePostion: String? = null,
    @SerializedName("ai_feature_rank")
    val aiFeatureRank: Long? = null,
    @SerializedName("aigc_mode")
    val aigcMode: String? = null,
    @SerializedName("aspect_ratio")
    val aspectRatio: String,
    @SerializedName("audio_generate_result")
    val audioGenerateResult: String? = null,
    @SerializedName("audio_synthesize_status")
    val audioSynthesizeStatus: Int? = null,
    @SerializedName("audio_vid")
    val audioVid: String? = null,
    @SerializedName("audio_vid_chosen")
    val audioVidChosen: String? = null,
    @SerializedName("chat_session_id")
    val chatSessionId: String? = null,
    @SerializedName("enter_from")
    val enterFrom: String,
    @SerializedName("enter_scenario")
    val enterScenario: String? = null,
    @SerializedName("event_page")
    val eventPage: String,
    @SerializedName("from_page")
    val fromPage: String? = null,
    @SerializedName("gen_mode")
    val genMode: String,
    @SerializedName("generate_type")
    val generateType: Long,
    @SerializedName("image_prompt_cnt")
    val imagePromptCnt: Int,
    @SerializedName("impression_id")
    val impressionId: String? = null,
    @SerializedName("is_from_agent")
    val isFromAgent: Int? = null,
    @SerializedName("is_login")
    val isLogin: Int? = null,
    @SerializedName("is_user_vip")
    val isUserVip: Int? = null,
    @SerializedName("keyword_source")
    val keywordSource: String? = null,
    @SerializedName("last_generate_id")
    val lastGenerateId: String? = null,
    @SerializedName("last_picture_id")
    val lastPictureId: String? = null,
    @SerializedName("last_submit_id")
    val lastSubmitId: String? = null,
    @SerializedName("lens_motion_key")
    val lensMotionKey: String? = null,
    @SerializedName("lip_sync_mode")
    val lipSyncMode: String? = null,
    @SerializedName("lip_sync_text")
    val lipSyncText: String? = null,
    @SerializedName("lip_sync_type")
    val lipSyncType: String? = null,
    @SerializedName("local_item_id")
    val localItemId: String? = null,
    @SerializedName("model_key")
    val modelKey: String? = null,
    @SerializedName("model_name")
    val modelName: String,
    @SerializedName("movement_type")
    val movementType: String,
    @SerializedName("origin_submit_id")
    val originSubmitId: String? = null,
    @SerializedName("prompt")
    val prompt: String? = null,
    @SerializedName("prompt_cnt")
    val promptCnt: Long,
    @SerializedName("reply_message_id")
    val replyMessageId: String? = null,
    @SerializedName("resolution")
    val resolution: String? = null,
    @SerializedName("search_id")
    val searchId: String? = null,
    @SerializedName("search_keyword")
    val searchKeyword: String? = null,
    @SerializedName("search_request_id")
    val searchRequestId: String? = null,
    @SerializedName("submit_id")
    val submitId: String,
    @SerializedName("task_id")
    val taskId: String,
    @SerializedName("template_id")
    val templateId: String? = null,
    @SerializedName("template_type_id")
    val templateTypeId: String? = null,
    @SerializedName("tone_id")
    val toneId: String? = null,
    @SerializedName("tone_name")
    val toneName: String? = null,
    @SerializedName("user_subscribe_type")
    val userSubscribeType: String? = null,
    @SerializedName("video_action_template_id")
    val videoActionTemplateId: String? = null,
    @SerializedName("video_action_template_name")
    val videoActionTemplateName: String? = null,
    @SerializedName("video_duration")
    val videoDuration: Long,
    @SerializedName("video_id")
    val videoId: String,
    @SerializedName("video_speed")
    val videoSpeed: Int,
    @SerializedName("view_type")
    val viewType: String? = null,
) : Reportable("ai_video_result_action") {

    // Value groups for the reported fields
    annotation class Action {
        /**
         * The companion is empty, but its presence lets extension members be declared on
         * Action.Companion and read as Action.someName.
         */
        companion object
    }

    // AigcMode has no parameters, so using it carries no value; it shares its name with the
    // aigcMode property but is not applied to it in this class.
    annotation class AigcMode {
        companion object
    }

    // No Target or Retention is declared, so Kotlin's defaults apply: runtime retention and the
    // usual declaration targets.
    annotation class AspectRatio {
        companion object
    }

    annotation class AudioGenerateResult {
        companion object
    }

    // AudioSynthesizeStatus matches an Int field, as do ImagePromptCnt, IsFromAgent, IsLogin,
    // IsUserVip and VideoSpeed; constants for these groups must be Int to pass straight to those
    // properties.
    annotation class AudioSynthesizeStatus {
        companion object
    }

    // EnterFrom groups values for a required field, so a caller must always pick one. EventPage,
    // GenMode and MovementType are the same.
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

    annotation class GenMode {
        companion object
    }

    annotation class ImagePromptCnt {
        companion object
    }

    annotation class IsFromAgent {
        companion object
    }

    annotation class IsLogin {
        companion object
    }

    annotation class IsUserVip {
        companion object
    }

    annotation class KeywordSource {
        companion object
    }

    // LipSyncMode and LipSyncType cover two of the three lip-sync fields; lipSyncText has no
    // group.
    annotation class LipSyncMode {
        companion object
    }

    annotation class LipSyncType {
        companion object
    }

    annotation class MovementType {
        companion object
    }

    // Resolution belongs to a nullable field, so leaving it out is valid and, under Gson defaults,
    // drops the key.
    annotation class Resolution {
        companion object
    }

    annotation class TemplateTypeId {
        companion object
    }

    annotation class UserSubscribeType {
        companion object
    }

    annotation class VideoSpeed {
        companion object
    }

    // ViewType is the last group. Not every field has one; generateType, modelName and
    // videoDuration, for example, have none.
    annotation class ViewType {
        companion object
    }
}
