/*
 * Holds the parameters of one click_ai_image_generate report as 70 read-only constructor
 * properties, and passes that event name to the Reportable superclass. Each property carries a
 * Gson @SerializedName, so Gson writes it under the given snake_case key instead of the Kotlin
 * name. Twenty properties are non-null with no default and must be supplied; the other fifty are
 * nullable and default to null. If a default-configured Gson serializes the object, those null
 * properties are left out of the JSON. The class is not a data class, so equals, hashCode and
 * toString are written by hand over all 70 properties in declaration order, and there is no
 * copy().
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * Required parameters are interleaved with defaulted ones, for example creditsNeed follows several
 * nullable ids. A positional call therefore cannot skip a defaulted parameter that comes before a
 * later required one, while named arguments can leave out any subset of the nullable ones. The
 * JSON key comes only from the annotation, so renaming a Kotlin property is safe, but editing the
 * annotation string changes the key. Flags such as isLogin are typed Int?, isWithinAgent is Long?,
 * and isDefaultReference and isWithHighlightKeywords are String?, so they serialize as numbers or
 * strings, not JSON booleans.
 */
class ClickAiImageGenerateReporter(
    @SerializedName("action_type")
    val actionType: String,
    @SerializedName("agent_origin_prompt")
    val agentOriginPrompt: String,
    @SerializedName("ai_effect_id")
    val aiEffectId: String? = null,
    @SerializedName("ai_effect_name")
    val aiEffectName: String? = null,
    @SerializedName("ai_feature_model_name")
    val aiFeatureModelName: String? = null,
    @SerializedName("ai_feature_name")
    val aiFeatureName: String? = null,
    @SerializedName("ai_feature_rank")
    val aiFeatureRank: Long? = null,
    @SerializedName("aigc_mode")
    val aigcMode: String? = null,
    @SerializedName("author_id")
    val authorId: String? = null,
    @SerializedName("block_reason")
    val blockReason: String? = null,
    @SerializedName("card_id")
    val cardId: String? = null,
    @SerializedName("changed_highlight_keywords")
    val changedHighlightKeywords: String? = null,
    @SerializedName("chat_session_id")
    val chatSessionId: String? = null,
    @SerializedName("collection_id")
    val collectionId: String? = null,
    @SerializedName("credits_need")
    val creditsNeed: Long,
    @SerializedName("credits_now")
    val creditsNow: Long,
    @SerializedName("definition")
    val definition: String? = null,
    @SerializedName("enter_from")
    val enterFrom: String,
    @SerializedName("enter_scenario")
    val enterScenario: String? = null,
    @SerializedName("event_page")
    val eventPage: String,
    @SerializedName("final_sug_prompt")
    val finalSugPrompt: String? = null,
    @SerializedName("from_page")
    val fromPage: String,
    @SerializedName("generate_type")
    val generateType: String,
    @SerializedName("image_prompt_cnt")
    val imagePromptCnt: Int,
    @SerializedName("impression_id")
    val impressionId: String? = null,
    @SerializedName("intention_tags")
    val intentionTags: String? = null,
    @SerializedName("is_change_highlight_keyword")
    val isChangeHighlightKeyword: Int? = null,
    @SerializedName("is_change_template_prompt")
    val isChangeTemplatePrompt: Int? = null,
    @SerializedName("is_default_reference")
    val isDefaultReference: String? = null,
    @SerializedName("is_from_agent")
    val isFromAgent: Int? = null,
    @SerializedName("is_login")
    val isLogin: Int? = null,
    @SerializedName("is_user_vip")
    val isUserVip: Int? = null,
    @SerializedName("is_verified")
    val isVerified: Int,
    @SerializedName("is_with_highlight_keywords")
    val isWithHighlightKeywords: String? = null,
    @SerializedName("is_within_agent")
    val isWithinAgent: Long? = null,
    @SerializedName("keyword_source")
    val keywordSource: String? = null,
    @SerializedName("last_picture_id")
    val lastPictureId: String,
    @SerializedName("model_key")
    val modelKey: String,
    @SerializedName("model_name")
    val modelName: String,
    @SerializedName("model_starling_key")
    val modelStarlingKey: String? = null,
    @SerializedName("orgin_generate_id")
    val orginGenerateId: String,
    @SerializedName("origin_highlight_keywords")
    val originHighlightKeywords: String? = null,
    @SerializedName("picture_id")
    val pictureId: String? = null,
    @SerializedName("prompt")
    val prompt: String,
    @SerializedName("prompt_cnt")
    val promptCnt: Long,
    @SerializedName("prompt_id")
    val promptId: String? = null,
    @SerializedName("prompt_session_id")
    val promptSessionId: String? = null,
    @SerializedName("prompt_sug_type")
    val promptSugType: String,
    @SerializedName("ratio")
    val ratio: String,
    @SerializedName("reference_level")
    val referenceLevel: Float? = null,
    @SerializedName("reference_level_list")
    val referenceLevelList: String? = null,
    @SerializedName("reference_set")
    val referenceSet: String? = null,
    @SerializedName("reply_message_id")
    val replyMessageId: String? = null,
    @SerializedName("search_id")
    val searchId: String? = null,
    @SerializedName("search_keyword")
    val searchKeyword: String? = null,
    @SerializedName("search_request_id")
    val searchRequestId: String? = null,
    @SerializedName("submit_id")
    val submitId: String,
    @SerializedName("sug_mode")
    val sugMode: String? = null,
    @SerializedName("sug_prompt_impression_id")
    val sugPromptImpressionId: String? = null,
    @SerializedName("sug_rounds")
    val sugRounds: Long,
    @SerializedName("sug_title")
    val sugTitle: String? = null,
    @SerializedName("template_id")
    val templateId: String? = null,
    @SerializedName("template_prompt")
    val templatePrompt: String? = null,
    @SerializedName("template_style_code")
    val templateStyleCode: String? = null,
    @SerializedName("template_type_id")
    val templateTypeId: String? = null,
    @SerializedName("text_box_stay_duration")
    val textBoxStayDuration: Long? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("user_subscribe_type")
    val userSubscribeType: String? = null,
    @SerializedName("view_type")
    val viewType: String? = null,
    @SerializedName("wheel_function_name")
    val wheelFunctionName: String? = null,
) : Reportable("click_ai_image_generate") {
    // Two reports are equal only when every one of the 70 properties is equal, giving
    // data-class-style value equality. Nullable properties use Kotlin's null-aware !=, so two
    // nulls count as equal and null never equals a value. Any property added to the constructor
    // must be added here and in hashCode, or equal objects could hash differently.
    override fun equals(other: Any?): Boolean {
        // Identity shortcut: the same instance is equal to itself without comparing 70 fields.
        if (this === other) return true
        // The class is final by Kotlin default, so the is check admits only
        // ClickAiImageGenerateReporter itself, and the smart cast lets the lines below read
        // other's properties directly.
        if (other !is ClickAiImageGenerateReporter) return false

        // Comparisons run in declaration order and stop at the first mismatch, so reports
        // differing only in actionType are rejected after one check.
        if (actionType != other.actionType) return false
        if (agentOriginPrompt != other.agentOriginPrompt) return false
        if (aiEffectId != other.aiEffectId) return false
        if (aiEffectName != other.aiEffectName) return false
        if (aiFeatureModelName != other.aiFeatureModelName) return false
        if (aiFeatureName != other.aiFeatureName) return false
        if (aiFeatureRank != other.aiFeatureRank) return false
        if (aigcMode != other.aigcMode) return false
        if (authorId != other.authorId) return false
        if (blockReason != other.blockReason) return false
        if (cardId != other.cardId) return false
        if (changedHighlightKeywords != other.changedHighlightKeywords) return false
        if (chatSessionId != other.chatSessionId) return false
        if (collectionId != other.collectionId) return false
        // creditsNeed and creditsNow are non-null Long, so this compares primitive values with no
        // null case.
        if (creditsNeed != other.creditsNeed) return false
        if (creditsNow != other.creditsNow) return false
        if (definition != other.definition) return false
        if (enterFrom != other.enterFrom) return false
        if (enterScenario != other.enterScenario) return false
        if (eventPage != other.eventPage) return false
        if (finalSugPrompt != other.finalSugPrompt) return false
        if (fromPage != other.fromPage) return false
        if (generateType != other.generateType) return false
        if (imagePromptCnt != other.imagePromptCnt) return false
        if (impressionId != other.impressionId) return false
        if (intentionTags != other.intentionTags) return false
        if (isChangeHighlightKeyword != other.isChangeHighlightKeyword) return false
        if (isChangeTemplatePrompt != other.isChangeTemplatePrompt) return false
        if (isDefaultReference != other.isDefaultReference) return false
        if (isFromAgent != other.isFromAgent) return false
        if (isLogin != other.isLogin) return false
        if (isUserVip != other.isUserVip) return false
        // isVerified is a non-null Int, unlike the nullable Int flags around it, so a report
        // always carries a value here.
        if (isVerified != other.isVerified) return false
        if (isWithHighlightKeywords != other.isWithHighlightKeywords) return false
        if (isWithinAgent != other.isWithinAgent) return false
        if (keywordSource != other.keywordSource) return false
        if (lastPictureId != other.lastPictureId) return false
        if (modelKey != other.modelKey) return false
        if (modelName != other.modelName) return false
        if (modelStarlingKey != other.modelStarlingKey) return false
        if (orginGenerateId != other.orginGenerateId) return false
        if (originHighlightKeywords != other.originHighlightKeywords) return false
        if (pictureId != other.pictureId) return false
        if (prompt != other.prompt) return false
        if (promptCnt != other.promptCnt) return false
        if (promptId != other.promptId) return false
        if (promptSessionId != other.promptSessionId) return false
        if (promptSugType != other.promptSugType) return false
        if (ratio != other.ratio) return false
        if (referenceLevel != other.referenceLevel) return false
        if (referenceLevelList != other.referenceLevelList) return false
        if (referenceSet != other.referenceSet) return false
        if (replyMessageId != other.replyMessageId) return false
        if (searchId != other.searchId) return false
        if (searchKeyword != other.searchKeyword) return false
        if (searchRequestId != other.searchRequestId) return false
        if (submitId != other.submitId) return false
        if (sugMode != other.sugMode) return false
        if (sugPromptImpressionId != other.sugPromptImpressionId) return false
        if (sugRounds != other.sugRounds) return false
        if (sugTitle != other.sugTitle) return false
        if (templateId != other.templateId) return false
        if (templatePrompt != other.templatePrompt) return false
        if (templateStyleCode != other.templateStyleCode) return false
        if (templateTypeId != other.templateTypeId) return false
        if (textBoxStayDuration != other.textBoxStayDuration) return false
        if (title != other.title) return false
        if (userSubscribeType != other.userSubscribeType) return false
        if (viewType != other.viewType) return false
        if (wheelFunctionName != other.wheelFunctionName) return false

        // Reached only when none of the 70 checks found a difference.
        return true
    }

    // Uses the usual 31-multiplier fold over the same properties, in the same order, that equals
    // compares, so equal reports always produce equal hashes. With only the first two properties,
    // actionType "a" (hash 97) and agentOriginPrompt "b" (hash 98) give 31 * 97 + 98 = 3105. Int
    // arithmetic overflows and wraps silently, which is expected for a hash of 70 terms.
    override fun hashCode(): Int {
        var result = actionType.hashCode()
        result = 31 * result + agentOriginPrompt.hashCode()
        // A null property contributes 0, the same as a value whose hash is 0. That only causes a
        // hash collision; equals still tells the two apart.
        result = 31 * result + (aiEffectId?.hashCode() ?: 0)
        result = 31 * result + (aiEffectName?.hashCode() ?: 0)
        result = 31 * result + (aiFeatureModelName?.hashCode() ?: 0)
        result = 31 * result + (aiFeatureName?.hashCode() ?: 0)
        result = 31 * result + (aiFeatureRank?.hashCode() ?: 0)
        result = 31 * result + (aigcMode?.hashCode() ?: 0)
        result = 31 * result + (authorId?.hashCode() ?: 0)
        result = 31 * result + (blockReason?.hashCode() ?: 0)
        result = 31 * result + (cardId?.hashCode() ?: 0)
        result = 31 * result + (changedHighlightKeywords?.hashCode() ?: 0)
        result = 31 * result + (chatSessionId?.hashCode() ?: 0)
        result = 31 * result + (collectionId?.hashCode() ?: 0)
        // Long.hashCode folds the high and low 32 bits with xor, so a small value such as 5L
        // contributes 5.
        result = 31 * result + creditsNeed.hashCode()
        result = 31 * result + creditsNow.hashCode()
        result = 31 * result + (definition?.hashCode() ?: 0)
        result = 31 * result + enterFrom.hashCode()
        result = 31 * result + (enterScenario?.hashCode() ?: 0)
        result = 31 * result + eventPage.hashCode()
        result = 31 * result + (finalSugPrompt?.hashCode() ?: 0)
        result = 31 * result + fromPage.hashCode()
        result = 31 * result + generateType.hashCode()
        // imagePromptCnt is a non-null Int, and an Int's hash is the value itself, so it is added
        // with no hashCode() call.
        result = 31 * result + imagePromptCnt
        result = 31 * result + (impressionId?.hashCode() ?: 0)
        result = 31 * result + (intentionTags?.hashCode() ?: 0)
        result = 31 * result + (isChangeHighlightKeyword?.hashCode() ?: 0)
        result = 31 * result + (isChangeTemplatePrompt?.hashCode() ?: 0)
        result = 31 * result + (isDefaultReference?.hashCode() ?: 0)
        result = 31 * result + (isFromAgent?.hashCode() ?: 0)
        result = 31 * result + (isLogin?.hashCode() ?: 0)
        result = 31 * result + (isUserVip?.hashCode() ?: 0)
        // isVerified is added directly for the same reason. Its nullable Int neighbours need the
        // ?.hashCode() ?: 0 form instead.
        result = 31 * result + isVerified
        result = 31 * result + (isWithHighlightKeywords?.hashCode() ?: 0)
        result = 31 * result + (isWithinAgent?.hashCode() ?: 0)
        result = 31 * result + (keywordSource?.hashCode() ?: 0)
        result = 31 * result + lastPictureId.hashCode()
        result = 31 * result + modelKey.hashCode()
        result = 31 * result + modelName.hashCode()
        result = 31 * result + (modelStarlingKey?.hashCode() ?: 0)
        result = 31 * result + orginGenerateId.hashCode()
        result = 31 * result + (originHighlightKeywords?.hashCode() ?: 0)
        result = 31 * result + (pictureId?.hashCode() ?: 0)
        result = 31 * result + prompt.hashCode()
        result = 31 * result + promptCnt.hashCode()
        result = 31 * result + (promptId?.hashCode() ?: 0)
        result = 31 * result + (promptSessionId?.hashCode() ?: 0)
        result = 31 * result + promptSugType.hashCode()
        result = 31 * result + ratio.hashCode()
        // referenceLevel is Float?, and Float.hashCode is based on the float's bit pattern.
        result = 31 * result + (referenceLevel?.hashCode() ?: 0)
        result = 31 * result + (referenceLevelList?.hashCode() ?: 0)
        result = 31 * result + (referenceSet?.hashCode() ?: 0)
        result = 31 * result + (replyMessageId?.hashCode() ?: 0)
        result = 31 * result + (searchId?.hashCode() ?: 0)
        result = 31 * result + (searchKeyword?.hashCode() ?: 0)
        result = 31 * result + (searchRequestId?.hashCode() ?: 0)
        result = 31 * result + submitId.hashCode()
        result = 31 * result + (sugMode?.hashCode() ?: 0)
        result = 31 * result + (sugPromptImpressionId?.hashCode() ?: 0)
        result = 31 * result + sugRounds.hashCode()
        result = 31 * result + (sugTitle?.hashCode() ?: 0)
        result = 31 * result + (templateId?.hashCode() ?: 0)
        result = 31 * result + (templatePrompt?.hashCode() ?: 0)
        result = 31 * result + (templateStyleCode?.hashCode() ?: 0)
        result = 31 * result + (templateTypeId?.hashCode() ?: 0)
        result = 31 * result + (textBoxStayDuration?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (userSubscribeType?.hashCode() ?: 0)
        result = 31 * result + (viewType?.hashCode() ?: 0)
        result = 31 * result + (wheelFunctionName?.hashCode() ?: 0)
        // Changing the order of the steps above changes every hash value, but does not affect
        // correctness as long as equals is unchanged.
        return result
    }

    // Builds the same name=value listing a data class would print, every property in declaration
    // order, with null shown as "null". The output includes free text such as prompt and
    // agentOriginPrompt verbatim, so logging it records the user's prompt.
    override fun toString(): String {
        // The literals are split at arbitrary points, sometimes mid-name as in "aiFeatureName" +
        // "=...". Concatenation rejoins them, so the output has no gaps, but edits must keep each
        // ", " and "=" intact.
        return "ClickAiImageGenerateReporter(actionType=" +
            "$actionType, agentOriginPrompt=$agentOriginPrompt, aiEffectId=$aiEffectId," +
            " aiEffectName=$aiEffectName, aiFeatureModelName=$aiFeatureModelName, aiFeatureName" +
            "=$aiFeatureName, aiFeatureRank=$aiFeatureRank, aigcMode=$aigcMode, authorId=$authorId" +
            ", blockReason=$blockReason, cardId=$cardId, changedHighlightKeywords=" +
            "$changedHighlightKeywords, chatSessionId=$chatSessionId, collectionId=$collectionId," +
            " creditsNeed=$creditsNeed, creditsNow=$creditsNow, definition=$definition, " +
            "enterFrom=$enterFrom, enterScenario=$enterScenario, eventPage=$eventPage, " +
            "finalSugPrompt=$finalSugPrompt, fromPage=$fromPage, generateType=$generateType, " +
            "imagePromptCnt=$imagePromptCnt, impressionId=$impressionId, intentionTags=" +
            "$intentionTags, isChangeHighlightKeyword=$isChangeHighlightKeyword, " +
            "isChangeTemplatePrompt=$isChangeTemplatePrompt, isDefaultReference=$isDefaultReference" +
            ", isFromAgent=$isFromAgent, isLogin=$isLogin, isUserVip=$isUserVip, isVerified=" +
            "$isVerified, isWithHighlightKeywords=$isWithHighlightKeywords, isWithinAgent=" +
            "$isWithinAgent, keywordSource=$keywordSource, lastPictureId=$lastPictureId, modelKey=" +
            "$modelKey, modelName=$modelName, modelStarlingKey=$modelStarlingKey, orginGenerateId=" +
            "$orginGenerateId, originHighlightKeywords=$originHighlightKeywords, pictureId=" +
            "$pictureId, prompt=$prompt, promptCnt=$promptCnt, promptId=$promptId, promptSessionId" +
            "=$promptSessionId, promptSugType=$promptSugType, ratio=$ratio, referenceLevel=" +
            "$referenceLevel, referenceLevelList=$referenceLevelList, referenceSet=$referenceSet, " +
            "replyMessageId=$replyMessageId, searchId=$searchId, searchKeyword=$searchKeyword, " +
            "searchRequestId=$searchRequestId, submitId=$submitId, sugMode=$sugMode, " +
            "sugPromptImpressionId=$sugPromptImpressionId, sugRounds=$sugRounds, sugTitle=$sugTitle" +
            ", templateId=$templateId, templatePrompt=$templatePrompt, templateStyleCode=" +
            "$templateStyleCode, templateTypeId=$templateTypeId, textBoxStayDuration=" +
            "$textBoxStayDuration, title=$title, userSubscribeType=$userSubscribeType, viewType=" +
            "$viewType, wheelFunctionName=$wheelFunctionName)"
    }

    // This nested class and every one after it has no members except an empty companion object, so
    // within this code they hold no values. A companion gives a receiver such as
    // ActionType.Companion that extension properties or functions can attach to.
    class ActionType {
        companion object {}
    }

    // Definition is a type distinct from the definition property. Instantiating it yields an
    // object with no state, and it plays no part in equals, hashCode or toString.
    class Definition {
        companion object {}
    }

    // EnterFrom shares its name with the required enterFrom String property but is otherwise
    // unrelated to it in this class.
    class EnterFrom {
        companion object {}
    }

    class EnterScenario {
        companion object {}
    }

    // EventPage pairs by name with the required eventPage property, one of the 20 without a
    // default.
    class EventPage {
        companion object {}
    }

    class FromPage {
        companion object {}
    }

    // ImagePromptCnt pairs by name with the non-null Int imagePromptCnt. A nested class cannot
    // constrain that Int's range, so any Int is accepted at construction.
    class ImagePromptCnt {
        companion object {}
    }

    // IsFromAgent, IsLogin and IsUserVip pair by name with nullable Int flags, so those properties
    // may also be left null.
    class IsFromAgent {
        companion object {}
    }

    class IsLogin {
        companion object {}
    }

    class IsUserVip {
        companion object {}
    }

    // IsVerified pairs with the one Int flag that has no default and must always be passed.
    class IsVerified {
        companion object {}
    }

    // IsChangeTemplatePrompt, like IsChangeHighlightKeyword below, names an Int? property that is
    // serialized under an is_change_ prefixed key.
    class IsChangeTemplatePrompt {
        companion object {}
    }

    class IsChangeHighlightKeyword {
        companion object {}
    }

    // SugMode pairs with the nullable sugMode String, which is separate from the required
    // promptSugType.
    class SugMode {
        companion object {}
    }

    // TemplateTypeId pairs with a String? property. Nothing here limits which strings may be
    // stored in it.
    class TemplateTypeId {
        companion object {}
    }

    // PromptSugType pairs with promptSugType, a required String with no default, unlike most of
    // the sug-related properties.
    class PromptSugType {
        companion object {}
    }

    // ReferenceSet pairs with referenceSet, one of three reference properties alongside the Float?
    // referenceLevel and the String? referenceLevelList.
    class ReferenceSet {
        companion object {}
    }

    // ViewType pairs with the nullable viewType String, serialized under view_type.
    class ViewType {
        companion object {}
    }

    // UserSubscribeType pairs with the String? userSubscribeType, which is stored independently of
    // the Int? isUserVip flag.
    class UserSubscribeType {
        companion object {}
    }

    // KeywordSource is the last empty holder. Its property keywordSource defaults to null like the
    // other keyword-related fields.
    class KeywordSource {
        companion object {}
    }
}
