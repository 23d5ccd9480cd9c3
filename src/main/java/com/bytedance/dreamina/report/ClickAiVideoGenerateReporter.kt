/*
 * Describes one "click_ai_video_generate" event as an immutable record. Each constructor property
 * is written to the payload under the key given in its @SerializedName, so renaming a Kotlin
 * property leaves the Gson output unchanged, while editing a key string changes it. The event name
 * is passed to the Reportable superclass once, at construction, and nothing in this class sends or
 * serializes the record itself. Sixteen properties have no default and must be passed by every
 * caller; all the others default to null.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * As a data class, equality, hashCode, toString and copy cover every constructor property, so
 * copy(actionType = "x") returns a new report that keeps all other values. Gson writes the
 * annotated names, so orginGenerateId goes out under "orgin_generate_id". Null properties are left
 * out of the output unless the Gson instance in use is built to serialize nulls. Widths differ:
 * generateType, creditsNeed and creditsNow are Long, while flags such as isVerified are Int.
 */
data class ClickAiVideoGenerateReporter(
    @SerializedName("action_driver_mode") val actionDriverMode: String? = null,
    @SerializedName("action_type") val actionType: String,
    @SerializedName("ai_effect_id") val aiEffectId: String? = null,
    @SerializedName("ai_effect_name") val aiEffectName: String? = null,
    @SerializedName("ai_feature_model_name") val aiFeatureModelName: String? = null,
    @SerializedName("ai_feature_name") val aiFeatureName: String? = null,
    @SerializedName("ai_feature_rank") val aiFeatureRank: Long? = null,
    @SerializedName("aigc_mode") val aigcMode: String? = null,
    @SerializedName("aspect_ratio") val aspectRatio: String,
    @SerializedName("author_id") val authorId: String? = null,
    @SerializedName("block_reason") val blockReason: String? = null,
    @SerializedName("changed_highlight_keywords") val changedHighlightKeywords: String? = null,
    @SerializedName("chat_session_id") val chatSessionId: String? = null,
    @SerializedName("credits_need") val creditsNeed: Long,
    @SerializedName("credits_now") val creditsNow: Long,
    @SerializedName("enter_from") val enterFrom: String,
    @SerializedName("enter_scenario") val enterScenario: String? = null,
    @SerializedName("event_page") val eventPage: String,
    @SerializedName("from_page") val fromPage: String,
    @SerializedName("gen_mode") val genMode: String,
    @SerializedName("generate_type") val generateType: Long,
    @SerializedName("image_prompt_cnt") val imagePromptCnt: Int,
    @SerializedName("impression_id") val impressionId: String? = null,
    @SerializedName("is_change_highlight_keyword") val isChangeHighlightKeyword: Int? = null,
    @SerializedName("is_change_template_prompt") val isChangeTemplatePrompt: Int? = null,
    @SerializedName("is_from_agent") val isFromAgent: Int? = null,
    @SerializedName("is_login") val isLogin: Int? = null,
    @SerializedName("is_user_vip") val isUserVip: Int? = null,
    @SerializedName("is_verified") val isVerified: Int,
    @SerializedName("is_with_highlight_keywords") val isWithHighlightKeywords: String? = null,
    @SerializedName("keyword_source") val keywordSource: String? = null,
    @SerializedName("last_generate_id") val lastGenerateId: String? = null,
    @SerializedName("last_picture_id") val lastPictureId: String? = null,
    @SerializedName("lens_motion_key") val lensMotionKey: String? = null,
    @SerializedName("lip_sync_mode") val lipSyncMode: String? = null,
    @SerializedName("lip_sync_type") val lipSyncType: String? = null,
    @SerializedName("model_key") val modelKey: String? = null,
    @SerializedName("model_name") val modelName: String,
    @SerializedName("movement_type") val movementType: String,
    @SerializedName("orgin_generate_id") val orginGenerateId: String? = null,
    @SerializedName("origin_highlight_keywords") val originHighlightKeywords: String? = null,
    @SerializedName("origin_video_duration") val originVideoDuration: Int? = null,
    @SerializedName("prompt") val prompt: String? = null,
    @SerializedName("prompt_cnt") val promptCnt: Int,
    @SerializedName("prompt_session_id") val promptSessionId: String? = null,
    @SerializedName("reply_message_id") val replyMessageId: String? = null,
    @SerializedName("resolution") val resolution: String? = null,
    @SerializedName("search_id") val searchId: String? = null,
    @SerializedName("search_keyword") val searchKeyword: String? = null,
    @SerializedName("search_request_id") val searchRequestId: String? = null,
    @SerializedName("submit_id") val submitId: String,
    @SerializedName("template_id") val templateId: String? = null,
    @SerializedName("template_model_name") val templateModelName: String? = null,
    @SerializedName("template_prompt") val templatePrompt: String? = null,
    @SerializedName("template_type_id") val templateTypeId: String? = null,
    @SerializedName("text_box_stay_duration") val textBoxStayDuration: Long? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("tone_id") val toneId: String? = null,
    @SerializedName("tone_name") val toneName: String? = null,
    @SerializedName("user_subscribe_type") val userSubscribeType: String? = null,
    @SerializedName("video_action_template_id") val videoActionTemplateId: String? = null,
    @SerializedName("video_action_template_name") val videoActionTemplateName: String? = null,
    @SerializedName("video_speed") val videoSpeed: Int,
    @SerializedName("view_type") val viewType: String? = null,
    @SerializedName("wheel_function_name") val wheelFunctionName: String? = null
) : Reportable("click_ai_video_generate") {

    // Value sets for the report's fields
    annotation class ActionType {
        /**
         * The annotation class takes no parameters and its companion object declares nothing. It
         * only introduces a type name that can be applied as an annotation, and it holds no list
         * of allowed values.
         */
        companion object
    }

    annotation class AigcMode {
        companion object
    }

    annotation class AspectRatio {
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

    annotation class GenMode {
        companion object
    }

    // This follows the same empty pattern. imagePromptCnt itself is a required Int, so callers
    // must always supply a count even though this marker restricts nothing.
    annotation class ImagePromptCnt {
        companion object
    }

    annotation class IsChangeHighlightKeyword {
        companion object
    }

    annotation class IsChangeTemplatePrompt {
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

    // Among the Int flags whose names start with "is", isVerified is the only required one. The
    // other flags default to null and can drop out of the output.
    annotation class IsVerified {
        companion object
    }

    annotation class KeywordSource {
        companion object
    }

    annotation class LipSyncMode {
        companion object
    }

    annotation class LipSyncType {
        companion object
    }

    annotation class MovementType {
        companion object
    }

    // originVideoDuration is a nullable Int, so a report with no duration can omit the key rather
    // than sending zero.
    annotation class OriginVideoDuration {
        companion object
    }

    annotation class PromptCnt {
        companion object
    }

    annotation class Resolution {
        companion object
    }

    annotation class TemplateTypeId {
        companion object
    }

    annotation class UserSubscribeType {
        companion object
    }

    // videoSpeed is a required Int with no default, so it is always present in the record, even
    // when its value is 0.
    annotation class VideoSpeed {
        companion object
    }

    // Like the others, this marker has an empty companion. Adding constants there would not check
    // or limit the String viewType field by itself, because nothing in this class reads these
    // annotations.
    annotation class ViewType {
        companion object
    }
}
