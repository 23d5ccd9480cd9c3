/*
 * Holds one report record as an immutable value whose properties carry Gson JSON keys, and hands
 * the string "export_status" to the Reportable base constructor. The hand-written toString, equals
 * and hashCode walk the same properties in declaration order. A new property therefore has to be
 * added to the constructor and to all three methods, so that equal records still hash alike. The
 * nested enums declare no constants and only an empty companion object, which the sibling
 * *Companion objects expose. Properties whose comments cite those enums are still stored as plain
 * String or Int, so the enums constrain nothing at runtime.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class ExportStatusReporter(
    @SerializedName("ab_tags")
    val abTags: String? = null,
    @SerializedName("action_driver_mode")
    val actionDriverMode: String? = null,
    @SerializedName("action_type")
    val actionType: String, // 操作类型
    @SerializedName("actual_request_key")
    val actualRequestKey: String? = null,
    @SerializedName("ai_effect_id")
    val aiEffectId: String? = null,
    @SerializedName("ai_effect_name")
    val aiEffectName: String? = null,
    @SerializedName("ai_feature_model_name")
    val aiFeatureModelName: String? = null,
    @SerializedName("ai_feature_name")
    val aiFeatureName: String? = null,
    /**
     * 位置见 AiFeaturePostion
     */
    @SerializedName("ai_feature_postion")
    val aiFeaturePostion: String? = null,
    @SerializedName("ai_feature_rank")
    val aiFeatureRank: Long? = null,
    @SerializedName("aigc_mode")
    val aigcMode: String? = null,
    /**
     * 生成的素材尺寸比例
     * 详见 [AspectRatio]
     */
    @SerializedName("aspect_ratio")
    val aspectRatio: String? = null,
    @SerializedName("asset_id")
    val assetId: String, // 作品 id
    /**
     * 结果详见：AudioGenerateResult
     */
    @SerializedName("audio_generate_result")
    val audioGenerateResult: String? = null,
    @SerializedName("audio_synthesize_status")
    val audioSynthesizeStatus: Int? = null,
    @SerializedName("audio_vid")
    val audioVid: String? = null,
    @SerializedName("audio_vid_chosen")
    val audioVidChosen: String? = null,
    @SerializedName("author_id")
    val authorId: String? = null,
    @SerializedName("authority_cost_time")
    val authorityCostTime: Long? = null,
    @SerializedName("business_extra")
    val businessExtra: String? = null,
    @SerializedName("card_id")
    val cardId: String? = null,
    @SerializedName("chat_session_id")
    val chatSessionId: String? = null,
    /**
     * 清晰度
     * 详见 [Definition]
     */
    @SerializedName("definition")
    val definition: String? = null,
    @SerializedName("download_cost_time")
    val downloadCostTime: Long? = null,
    /**
     * 编辑类型
     * 详见[EditType]
     */
    @SerializedName("edit_type")
    val editType: String,
    /**
     * 详见：[EnterFrom]
     */
    @SerializedName("enter_from")
    val enterFrom: String,
    /**
     * 取值见 EnterScenario
     */
    @SerializedName("enter_scenario")
    val enterScenario: String,
    @SerializedName("error_code")
    val errorCode: String? = null,
    @SerializedName("event_page")
    val eventPage: String,
    @SerializedName("face_gan_algo")
    val faceGanAlgo: String? = null,
    @SerializedName("fail_reason")
    val failReason: String? = null,
    @SerializedName("from_page")
    val fromPage: String? = null,
    /**
     * 生成模式
     * 详见 [GenMode]
     */
    @SerializedName("gen_mode")
    val genMode: String? = null,
    /**
     * 生成id
     */
    @SerializedName("generate_id")
    val generateId: String? = null,
    /**
     * 生成类型
     */
    @SerializedName("generate_type")
    val generateType: String,
    /**
     * 历史记录 id
     */
    @SerializedName("history_id")
    val historyId: String? = null,
    /**
     * prompt中的image数目
     * 详见[ImagePromptCnt]
     */
    @SerializedName("image_prompt_cnt")
    val imagePromptCnt: Int,
    @SerializedName("impression_id")
    val impressionId: String? = null,
    @SerializedName("intention_tags")
    val intentionTags: String? = null,
    @SerializedName("is_agent_generate")
    val isAgentGenerate: Long? = null,
    /**
     * 默认参考
     */
    @SerializedName("is_default_reference")
    val isDefaultReference: String? = null,
    /**
     * 是否来源于agent
     * 详见 [IsFromAgent]
     */
    @SerializedName("is_from_agent")
    val isFromAgent: Int? = null,
    /**
     * 用户是否为vip
     * 详见[IsUserVip]
     */
    @SerializedName("is_user_vip")
    val isUserVip: Int? = null,
    /**
     * 详见 [KeywordSource]
     */
    @SerializedName("keyword_source")
    val keywordSource: String? = null,
    @SerializedName("last_picture_id")
    val lastPictureId: String? = null,
    @SerializedName("last_submit_id")
    val lastSubmitId: String? = null,
    @SerializedName("lens_motion_key")
    val lensMotionKey: String? = null,
    /**
     * 唇形同步模式
     * 详见[LipSyncMode]
     */
    @SerializedName("lip_sync_mode")
    val lipSyncMode: String? = null,
    /**
     * 播报文本
     */
    @SerializedName("lip_sync_text")
    val lipSyncText: String? = null,
    /**
     * 详见 [LipSyncType]
     */
    @SerializedName("lip_sync_type")
    val lipSyncType: String? = null,
    /**
     * 音视频融合耗时
     */
    @SerializedName("mix_video_audio_time")
    val mixVideoAudioTime: Long? = null,
    /**
     * 模型 key
     */
    @SerializedName("model_key")
    val modelKey: String? = null,
    /**
     * 模型名称
     */
    @SerializedName("model_name")
    val modelName: String? = null,
    @SerializedName("model_starling_key")
    val modelStarlingKey: String? = null,
    /**
     * 详见 [MovementType]
     */
    @SerializedName("movement_type")
    val movementType: String? = null,
    /**
     * 原始生成id
     */
    @SerializedName("orgin_generate_id")
    val orginGenerateId: String? = null,
    @SerializedName("origin_submit_id")
    val originSubmitId: String? = null,
    @SerializedName("pe_is_group")
    val peIsGroup: Long? = null,
    @SerializedName("pe_ratio")
    val peRatio: String? = null,
    @SerializedName("pe_target_num")
    val peTargetNum: Long? = null,
    @SerializedName("postprocessing_cost_time")
    val postprocessingCostTime: Long? = null,
    @SerializedName("preprocessing_cost_time")
    val preprocessingCostTime: Long? = null,
    /**
     * prompt内容
     */
    @SerializedName("prompt")
    val prompt: String? = null,
    @SerializedName("prompt_cnt")
    val promptCnt: Long,
    /**
     * 生成的素材尺寸比例
     */
    @SerializedName("ratio")
    val ratio: String? = null,
    @SerializedName("reference_level")
    val referenceLevel: Float? = null,
    @SerializedName("reference_level_list")
    val referenceLevelList: String? = null,
    /**
     * 详见 [ReferenceSet]
     */
    @SerializedName("reference_set")
    val referenceSet: String? = null,
    @SerializedName("reply_message_id")
    val replyMessageId: String? = null,
    @SerializedName("request_id")
    val requestId: String? = null,
    /**
     * 生成的素材清晰度
     * 详见 [Resolution]
     */
    @SerializedName("resolution")
    val resolution: String? = null,
    /**
     * 详见 [RightBlockType]
     */
    @SerializedName("right_block_type")
    val rightBlockType: String,
    /**
     * 详见 [RightCountType]
     */
    @SerializedName("right_count_type")
    val rightCountType: String,
    /**
     * 详见 [RightId]
     */
    @SerializedName("right_id")
    val rightId: String,
    /**
     * 详见 [RightIsAigc]
     */
    @SerializedName("right_is_aigc")
    val rightIsAigc: String,
    /**
     * 详见 [RightIsTrial]
     */
    @SerializedName("right_is_trial")
    val rightIsTrial: String,
    /**
     * 详见 [RightMainType]
     */
    @SerializedName("right_main_type")
    val rightMainType: String,
    @SerializedName("right_oneoff_mix_type")
    val rightOneoffMixType: String,
    /**
     * 详见 [RightSubscribeType]
     */
    @SerializedName("right_subscribe_type")
    val rightSubscribeType: String,
    /**
     * 详见 [RightTrialLimitLeft]
     */
    @SerializedName("right_trial_limit_left")
    val rightTrialLimitLeft: String,
    /**
     * 详见 [RightTrialMode]
     */
    @SerializedName("right_trial_mode")
    val rightTrialMode: String,
    @SerializedName("right_trial_type")
    val rightTrialType: String,
    /**
     * 详见 [RightType]
     */
    @SerializedName("right_type")
    val rightType: String,
    /**
     * 存储耗时
     */
    @SerializedName("save_cost_time")
    val saveCostTime: Long? = null,
    @SerializedName("schedule_conf")
    val scheduleConf: String? = null,
    @SerializedName("search_id")
    val searchId: String? = null,
    @SerializedName("search_keyword")
    val searchKeyword: String? = null,
    @SerializedName("search_request_id")
    val searchRequestId: String? = null,
    @SerializedName("status")
    val status: String,
    @SerializedName("submit_id")
    val submitId: String,
    @SerializedName("task_id")
    val taskId: String,
    @SerializedName("template_id")
    val templateId: String? = null,
    /**
     * 风格模板风格编码
     */
    @SerializedName("template_style_code")
    val templateStyleCode: String? = null,
    /**
     * 详见 [TemplateTypeId]
     */
    @SerializedName("template_type_id")
    val templateTypeId: String? = null,
    @SerializedName("time")
    val time: Long,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("tone_id")
    val toneId: String? = null,
    @SerializedName("tone_name")
    val toneName: String? = null,
    /**
     * 详见 [UsePreLlm]
     */
    @SerializedName("use_pre_llm")
    val usePreLlm: Int? = null,
    @SerializedName("user_remaining_credits")
    val userRemainingCredits: Long,
    /**
     * 详见 [UserSubscribeType]
     */
    @SerializedName("user_subscribe_type")
    val userSubscribeType: String,
    /**
     * 模板 id
     */
    @SerializedName("video_action_template_id")
    val videoActionTemplateId: String? = null,
    /**
     * 模板名称
     */
    @SerializedName("video_action_template_name")
    val videoActionTemplateName: String? = null,
    /**
     * 生成的视频时长
     * 详见 [VideoDuration]
     */
    @SerializedName("video_duration")
    val videoDuration: Int? = null,
    /**
     * 详见 [VideoSpeed]
     */
    @SerializedName("video_speed")
    val videoSpeed: Int? = null,
) : Reportable("export_status") {
    // Builds ExportStatusReporter(name=value, ...) over all 105 properties in declaration order. A
    // null shows as the text null and strings appear unquoted, so with abTags unset and actionType
    // = "a" the output begins ExportStatusReporter(abTags=null, actionDriverMode=null,
    // actionType=a.
    override fun toString(): String {
        // Free-text values such as prompt and lipSyncText are inserted as they are, with no
        // escaping, so a value containing ", " or "=" makes the text hard to split back into
        // fields. ${this.audioGenerateResult} reads the same property as the bare name would.
        return "ExportStatusReporter(abTags=$abTags, actionDriverMode=$actionDriverMode, actionType=$actionType, actualRequestKey=$actualRequestKey, aiEffectId=$aiEffectId, aiEffectName=$aiEffectName, aiFeatureModelName=$aiFeatureModelName, aiFeatureName=$aiFeatureName, aiFeaturePostion=$aiFeaturePostion, aiFeatureRank=$aiFeatureRank, aigcMode=$aigcMode, aspectRatio=$aspectRatio, assetId=$assetId, audioGenerateResult=${this.audioGenerateResult}, audioSynthesizeStatus=$audioSynthesizeStatus, audioVid=$audioVid, audioVidChosen=$audioVidChosen, authorId=$authorId, authorityCostTime=$authorityCostTime, businessExtra=$businessExtra, cardId=$cardId, chatSessionId=$chatSessionId, definition=$definition, downloadCostTime=$downloadCostTime, editType=$editType, enterFrom=$enterFrom, enterScenario=$enterScenario, errorCode=$errorCode, eventPage=$eventPage, faceGanAlgo=$faceGanAlgo, failReason=$failReason, fromPage=$fromPage, genMode=$genMode, generateId=$generateId, generateType=$generateType, historyId=$historyId, imagePromptCnt=$imagePromptCnt, impressionId=$impressionId, intentionTags=$intentionTags, isAgentGenerate=$isAgentGenerate, isDefaultReference=$isDefaultReference, isFromAgent=$isFromAgent, isUserVip=$isUserVip, keywordSource=$keywordSource, lastPictureId=$lastPictureId, lastSubmitId=$lastSubmitId, lensMotionKey=$lensMotionKey, lipSyncMode=$lipSyncMode, lipSyncText=$lipSyncText, lipSyncType=$lipSyncType, mixVideoAudioTime=$mixVideoAudioTime, modelKey=$modelKey, modelName=$modelName, modelStarlingKey=$modelStarlingKey, movementType=$movementType, orginGenerateId=$orginGenerateId, originSubmitId=$originSubmitId, peIsGroup=$peIsGroup, peRatio=$peRatio, peTargetNum=$peTargetNum, postprocessingCostTime=$postprocessingCostTime, preprocessingCostTime=$preprocessingCostTime, prompt=$prompt, promptCnt=$promptCnt, ratio=$ratio, referenceLevel=$referenceLevel, referenceLevelList=$referenceLevelList, referenceSet=$referenceSet, replyMessageId=$replyMessageId, requestId=$requestId, resolution=$resolution, rightBlockType=$rightBlockType, rightCountType=$rightCountType, rightId=$rightId, rightIsAigc=$rightIsAigc, rightIsTrial=$rightIsTrial, rightMainType=$rightMainType, rightOneoffMixType=$rightOneoffMixType, rightSubscribeType=$rightSubscribeType, rightTrialLimitLeft=$rightTrialLimitLeft, rightTrialMode=$rightTrialMode, rightTrialType=$rightTrialType, rightType=$rightType, saveCostTime=$saveCostTime, scheduleConf=$scheduleConf, searchId=$searchId, searchKeyword=$searchKeyword, searchRequestId=$searchRequestId, status=$status, submitId=$submitId, taskId=$taskId, templateId=$templateId, templateStyleCode=$templateStyleCode, templateTypeId=$templateTypeId, time=$time, title=$title, toneId=$toneId, toneName=$toneName, usePreLlm=$usePreLlm, userRemainingCredits=$userRemainingCredits, userSubscribeType=$userSubscribeType, videoActionTemplateId=$videoActionTemplateId, videoActionTemplateName=$videoActionTemplateName, videoDuration=$videoDuration, videoSpeed=$videoSpeed)"
    }

    // Two reporters are equal only when every one of the 105 properties matches under ==. For
    // these String, Int, Long and nullable types that means content equality, with two nulls
    // counting as equal. Only this class's own properties are compared and super.equals is never
    // called, so no state held by Reportable takes part.
    override fun equals(other: Any?): Boolean {
        // Identity shortcut: the same instance is equal to itself without walking the property
        // list.
        if (this === other) {
            return true
        }
        // The safe cast gives null for a null argument or any other type, and the elvis then
        // returns false. Kotlin classes are final unless marked open, so only ExportStatusReporter
        // instances get past this line.
        val that = other as? ExportStatusReporter
            ?: return false
        // The && chain stops at the first mismatch. Two records that differ only in videoSpeed are
        // therefore compared through every earlier property before false comes back. Any property
        // hashed in hashCode must also be compared here; if it were missing, records equal by this
        // method could still get different hash codes and be lost in hash maps or sets.
        return abTags == that.abTags
                && actionDriverMode == that.actionDriverMode
                && actionType == that.actionType
                && actualRequestKey == that.actualRequestKey
                && aiEffectId == that.aiEffectId
                && aiEffectName == that.aiEffectName
                && aiFeatureModelName == that.aiFeatureModelName
                && aiFeatureName == that.aiFeatureName
                && aiFeaturePostion == that.aiFeaturePostion
                && aiFeatureRank == that.aiFeatureRank
                && aigcMode == that.aigcMode
                && aspectRatio == that.aspectRatio
                && assetId == that.assetId
                && audioGenerateResult == that.audioGenerateResult
                && audioSynthesizeStatus == that.audioSynthesizeStatus
                && audioVid == that.audioVid
                && audioVidChosen == that.audioVidChosen
                && authorId == that.authorId
                && authorityCostTime == that.authorityCostTime
                && businessExtra == that.businessExtra
                && cardId == that.cardId
                && chatSessionId == that.chatSessionId
                && definition == that.definition
                && downloadCostTime == that.downloadCostTime
                && editType == that.editType
                && enterFrom == that.enterFrom
                && enterScenario == that.enterScenario
                && errorCode == that.errorCode
                && eventPage == that.eventPage
                && faceGanAlgo == that.faceGanAlgo
                && failReason == that.failReason
                && fromPage == that.fromPage
                && genMode == that.genMode
                && generateId == that.generateId
                && generateType == that.generateType
                && historyId == that.historyId
                && imagePromptCnt == that.imagePromptCnt
                && impressionId == that.impressionId
                && intentionTags == that.intentionTags
                && isAgentGenerate == that.isAgentGenerate
                && isDefaultReference == that.isDefaultReference
                && isFromAgent == that.isFromAgent
                && isUserVip == that.isUserVip
                && keywordSource == that.keywordSource
                && lastPictureId == that.lastPictureId
                && lastSubmitId == that.lastSubmitId
                && lensMotionKey == that.lensMotionKey
                && lipSyncMode == that.lipSyncMode
                && lipSyncText == that.lipSyncText
                && lipSyncType == that.lipSyncType
                && mixVideoAudioTime == that.mixVideoAudioTime
                && modelKey == that.modelKey
                && modelName == that.modelName
                && modelStarlingKey == that.modelStarlingKey
                && movementType == that.movementType
                && orginGenerateId == that.orginGenerateId
                && originSubmitId == that.originSubmitId
                && peIsGroup == that.peIsGroup
                && peRatio == that.peRatio
                && peTargetNum == that.peTargetNum
                && postprocessingCostTime == that.postprocessingCostTime
                && preprocessingCostTime == that.preprocessingCostTime
                && prompt == that.prompt
                && promptCnt == that.promptCnt
                && ratio == that.ratio
                && referenceLevel == that.referenceLevel
                && referenceLevelList == that.referenceLevelList
                && referenceSet == that.referenceSet
                && replyMessageId == that.replyMessageId
                && requestId == that.requestId
                && resolution == that.resolution
                && rightBlockType == that.rightBlockType
                && rightCountType == that.rightCountType
                && rightId == that.rightId
                && rightIsAigc == that.rightIsAigc
                && rightIsTrial == that.rightIsTrial
                && rightMainType == that.rightMainType
                && rightOneoffMixType == that.rightOneoffMixType
                && rightSubscribeType == that.rightSubscribeType
                && rightTrialLimitLeft == that.rightTrialLimitLeft
                && rightTrialMode == that.rightTrialMode
                && rightTrialType == that.rightTrialType
                && rightType == that.rightType
                && saveCostTime == that.saveCostTime
                && scheduleConf == that.scheduleConf
                && searchId == that.searchId
                && searchKeyword == that.searchKeyword
                && searchRequestId == that.searchRequestId
                && status == that.status
                && submitId == that.submitId
                && taskId == that.taskId
                && templateId == that.templateId
                && templateStyleCode == that.templateStyleCode
                && templateTypeId == that.templateTypeId
                && time == that.time
                && title == that.title
                && toneId == that.toneId
                && toneName == that.toneName
                && usePreLlm == that.usePreLlm
                && userRemainingCredits == that.userRemainingCredits
                && userSubscribeType == that.userSubscribeType
                && videoActionTemplateId == that.videoActionTemplateId
                && videoActionTemplateName == that.videoActionTemplateName
                && videoDuration == that.videoDuration
                && videoSpeed == that.videoSpeed
    }

    // Folds the same 105 properties, in the same order as equals, with the step result = 31 *
    // result + h. A null property contributes 0, and Int arithmetic wraps silently on overflow
    // instead of failing. Worked start: abTags and actionDriverMode null give 0 and then 31*0 + 0
    // = 0; actionType = "a" adds its hash 97, giving 97; a null actualRequestKey then gives 31*97
    // + 0 = 3007.
    override fun hashCode(): Int {
        // Seeds the accumulator from the first property rather than from a constant. The if/else
        // compiles because abTags is a val of this class with no custom getter, so the compiler
        // smart-casts it to non-null in the else branch.
        var result = if (abTags == null) 0 else abTags.hashCode()
        result = 31 * result + (if (actionDriverMode == null) 0 else actionDriverMode.hashCode())
        // Non-null properties such as actionType are hashed directly, with no null branch.
        // String.hashCode depends only on the characters, so two equal strings always add the same
        // amount.
        result = 31 * result + actionType.hashCode()
        result = 31 * result + (if (actualRequestKey == null) 0 else actualRequestKey.hashCode())
        result = 31 * result + (if (aiEffectId == null) 0 else aiEffectId.hashCode())
        result = 31 * result + (if (aiEffectName == null) 0 else aiEffectName.hashCode())
        result = 31 * result + (if (aiFeatureModelName == null) 0 else aiFeatureModelName.hashCode())
        result = 31 * result + (if (aiFeatureName == null) 0 else aiFeatureName.hashCode())
        result = 31 * result + (if (aiFeaturePostion == null) 0 else aiFeaturePostion.hashCode())
        result = 31 * result + (if (aiFeatureRank == null) 0 else aiFeatureRank.hashCode())
        result = 31 * result + (if (aigcMode == null) 0 else aigcMode.hashCode())
        result = 31 * result + (if (aspectRatio == null) 0 else aspectRatio.hashCode())
        // assetId is required, so it always adds its string hash and never the 0 used for absent
        // optional properties.
        result = 31 * result + assetId.hashCode()
        result = 31 * result + (if (this.audioGenerateResult == null) 0 else this.audioGenerateResult.hashCode())
        result = 31 * result + (if (audioSynthesizeStatus == null) 0 else audioSynthesizeStatus.hashCode())
        result = 31 * result + (if (audioVid == null) 0 else audioVid.hashCode())
        result = 31 * result + (if (audioVidChosen == null) 0 else audioVidChosen.hashCode())
        result = 31 * result + (if (authorId == null) 0 else authorId.hashCode())
        result = 31 * result + (if (authorityCostTime == null) 0 else authorityCostTime.hashCode())
        result = 31 * result + (if (businessExtra == null) 0 else businessExtra.hashCode())
        result = 31 * result + (if (cardId == null) 0 else cardId.hashCode())
        result = 31 * result + (if (chatSessionId == null) 0 else chatSessionId.hashCode())
        result = 31 * result + (if (definition == null) 0 else definition.hashCode())
        result = 31 * result + (if (downloadCostTime == null) 0 else downloadCostTime.hashCode())
        result = 31 * result + editType.hashCode()
        result = 31 * result + enterFrom.hashCode()
        result = 31 * result + enterScenario.hashCode()
        result = 31 * result + (if (errorCode == null) 0 else errorCode.hashCode())
        result = 31 * result + eventPage.hashCode()
        result = 31 * result + (if (faceGanAlgo == null) 0 else faceGanAlgo.hashCode())
        result = 31 * result + (if (failReason == null) 0 else failReason.hashCode())
        result = 31 * result + (if (fromPage == null) 0 else fromPage.hashCode())
        result = 31 * result + (if (genMode == null) 0 else genMode.hashCode())
        result = 31 * result + (if (generateId == null) 0 else generateId.hashCode())
        result = 31 * result + generateType.hashCode()
        result = 31 * result + (if (historyId == null) 0 else historyId.hashCode())
        // imagePromptCnt is a non-null Int, and an Int's hash is its own value, so it is added
        // unchanged; imagePromptCnt = 2 adds exactly 2 after the multiply.
        result = 31 * result + imagePromptCnt
        result = 31 * result + (if (impressionId == null) 0 else impressionId.hashCode())
        result = 31 * result + (if (intentionTags == null) 0 else intentionTags.hashCode())
        result = 31 * result + (if (isAgentGenerate == null) 0 else isAgentGenerate.hashCode())
        result = 31 * result + (if (isDefaultReference == null) 0 else isDefaultReference.hashCode())
        result = 31 * result + (if (isFromAgent == null) 0 else isFromAgent.hashCode())
        result = 31 * result + (if (isUserVip == null) 0 else isUserVip.hashCode())
        result = 31 * result + (if (keywordSource == null) 0 else keywordSource.hashCode())
        result = 31 * result + (if (lastPictureId == null) 0 else lastPictureId.hashCode())
        result = 31 * result + (if (lastSubmitId == null) 0 else lastSubmitId.hashCode())
        result = 31 * result + (if (lensMotionKey == null) 0 else lensMotionKey.hashCode())
        result = 31 * result + (if (lipSyncMode == null) 0 else lipSyncMode.hashCode())
        result = 31 * result + (if (lipSyncText == null) 0 else lipSyncText.hashCode())
        result = 31 * result + (if (lipSyncType == null) 0 else lipSyncType.hashCode())
        result = 31 * result + (if (mixVideoAudioTime == null) 0 else mixVideoAudioTime.hashCode())
        result = 31 * result + (if (modelKey == null) 0 else modelKey.hashCode())
        result = 31 * result + (if (modelName == null) 0 else modelName.hashCode())
        result = 31 * result + (if (modelStarlingKey == null) 0 else modelStarlingKey.hashCode())
        result = 31 * result + (if (movementType == null) 0 else movementType.hashCode())
        result = 31 * result + (if (orginGenerateId == null) 0 else orginGenerateId.hashCode())
        result = 31 * result + (if (originSubmitId == null) 0 else originSubmitId.hashCode())
        result = 31 * result + (if (peIsGroup == null) 0 else peIsGroup.hashCode())
        result = 31 * result + (if (peRatio == null) 0 else peRatio.hashCode())
        result = 31 * result + (if (peTargetNum == null) 0 else peTargetNum.hashCode())
        result = 31 * result + (if (postprocessingCostTime == null) 0 else postprocessingCostTime.hashCode())
        result = 31 * result + (if (preprocessingCostTime == null) 0 else preprocessingCostTime.hashCode())
        result = 31 * result + (if (prompt == null) 0 else prompt.hashCode())
        // A Long hashes to its low 32 bits XOR its high 32 bits. promptCnt = 3 gives 3, while
        // 4294967297 (2^32 + 1) gives 1 XOR 1 = 0, so a large count can land on the same
        // contribution as a small one.
        result = 31 * result + promptCnt.hashCode()
        result = 31 * result + (if (ratio == null) 0 else ratio.hashCode())
        result = 31 * result + (if (referenceLevel == null) 0 else referenceLevel.hashCode())
        result = 31 * result + (if (referenceLevelList == null) 0 else referenceLevelList.hashCode())
        result = 31 * result + (if (referenceSet == null) 0 else referenceSet.hashCode())
        result = 31 * result + (if (replyMessageId == null) 0 else replyMessageId.hashCode())
        result = 31 * result + (if (requestId == null) 0 else requestId.hashCode())
        result = 31 * result + (if (resolution == null) 0 else resolution.hashCode())
        result = 31 * result + rightBlockType.hashCode()
        result = 31 * result + rightCountType.hashCode()
        result = 31 * result + rightId.hashCode()
        result = 31 * result + rightIsAigc.hashCode()
        result = 31 * result + rightIsTrial.hashCode()
        result = 31 * result + rightMainType.hashCode()
        result = 31 * result + rightOneoffMixType.hashCode()
        result = 31 * result + rightSubscribeType.hashCode()
        result = 31 * result + rightTrialLimitLeft.hashCode()
        result = 31 * result + rightTrialMode.hashCode()
        result = 31 * result + rightTrialType.hashCode()
        result = 31 * result + rightType.hashCode()
        result = 31 * result + (if (saveCostTime == null) 0 else saveCostTime.hashCode())
        result = 31 * result + (if (scheduleConf == null) 0 else scheduleConf.hashCode())
        result = 31 * result + (if (searchId == null) 0 else searchId.hashCode())
        result = 31 * result + (if (searchKeyword == null) 0 else searchKeyword.hashCode())
        result = 31 * result + (if (searchRequestId == null) 0 else searchRequestId.hashCode())
        result = 31 * result + status.hashCode()
        result = 31 * result + submitId.hashCode()
        result = 31 * result + taskId.hashCode()
        result = 31 * result + (if (templateId == null) 0 else templateId.hashCode())
        result = 31 * result + (if (templateStyleCode == null) 0 else templateStyleCode.hashCode())
        result = 31 * result + (if (templateTypeId == null) 0 else templateTypeId.hashCode())
        // time is a required Long and goes through the same high-XOR-low reduction, so two times
        // that differ only in ways that cancel under XOR add the same amount.
        result = 31 * result + time.hashCode()
        result = 31 * result + (if (title == null) 0 else title.hashCode())
        result = 31 * result + (if (toneId == null) 0 else toneId.hashCode())
        result = 31 * result + (if (toneName == null) 0 else toneName.hashCode())
        result = 31 * result + (if (usePreLlm == null) 0 else usePreLlm.hashCode())
        // userRemainingCredits is a non-null Long, so 0 credits still adds 0 through the Long hash
        // rather than through a null branch.
        result = 31 * result + userRemainingCredits.hashCode()
        result = 31 * result + userSubscribeType.hashCode()
        result = 31 * result + (if (videoActionTemplateId == null) 0 else videoActionTemplateId.hashCode())
        result = 31 * result + (if (videoActionTemplateName == null) 0 else videoActionTemplateName.hashCode())
        result = 31 * result + (if (videoDuration == null) 0 else videoDuration.hashCode())
        result = 31 * result + (if (videoSpeed == null) 0 else videoSpeed.hashCode())
        // The result depends on property order. Moving any line above changes the hash of almost
        // every record, while equals is unaffected by that order.
        return result
    }

    // ActionType has no entries, so ActionType.values() returns an empty array and valueOf throws
    // IllegalArgumentException for every name. The actionType property is a plain required String,
    // so nothing here limits what it holds.
    enum class ActionType {
        /**
         * The semicolon closes the empty entry list; Kotlin requires it before any member declared
         * in an enum body, such as the companion below.
         */
        ;

        /**
         * An empty companion object, declared so that code elsewhere can name
         * ActionType.Companion, as ActionTypeCompanion.instance does. It has no members of its
         * own.
         */
        companion object
    }

    // Same empty shape as ActionType; the aiFeaturePostion property whose comment cites it is a
    // nullable String.
    enum class AiFeaturePostion {
        ;

        companion object
    }

    // aspectRatio's comment cites this enum, while ratio, described the same way, has no link;
    // both are nullable Strings.
    enum class AspectRatio {
        ;

        companion object
    }

    enum class AudioGenerateResult {
        ;

        companion object
    }

    // audioSynthesizeStatus is an Int?, not a String, so a numeric code is stored with no enum
    // check.
    enum class AudioSynthesizeStatus {
        ;

        companion object
    }

    enum class Definition {
        ;

        companion object
    }

    // editType is required, so every constructor call must pass a String here even though this
    // enum offers no constants to take it from.
    enum class EditType {
        ;

        companion object
    }

    // enterFrom, whose comment cites this enum, is another required String with no default.
    enum class EnterFrom {
        ;

        companion object
    }

    // The property's comment names EnterScenario; enterScenario is a required String and is not
    // checked against it.
    enum class EnterScenario {
        ;

        companion object
    }

    enum class EventPage {
        ;

        companion object
    }

    enum class FaceGanAlgo {
        ;

        companion object
    }

    enum class FromPage {
        ;

        companion object
    }

    enum class GenMode {
        ;

        companion object
    }

    // imagePromptCnt is a non-null Int. If Gson serializes this object with default settings, null
    // properties are left out, but this count is always written, 0 included.
    enum class ImagePromptCnt {
        ;

        companion object
    }

    // isFromAgent is an Int?, so when it is unset it contributes 0 to hashCode and prints as null
    // in toString.
    enum class IsFromAgent {
        ;

        companion object
    }

    // isUserVip is likewise an Int?, so it holds a number rather than a name from this enum.
    enum class IsUserVip {
        ;

        companion object
    }

    enum class KeywordSource {
        ;

        companion object
    }

    enum class LipSyncMode {
        ;

        companion object
    }

    enum class LipSyncType {
        ;

        companion object
    }

    enum class MovementType {
        ;

        companion object
    }

    enum class ReferenceSet {
        ;

        companion object
    }

    enum class Resolution {
        ;

        companion object
    }

    // All twelve right* properties are required Strings with no defaults, and each of their enums
    // is empty, like this one.
    enum class RightBlockType {
        ;

        companion object
    }

    enum class RightCountType {
        ;

        companion object
    }

    enum class RightId {
        ;

        companion object
    }

    enum class RightIsAigc {
        ;

        companion object
    }

    enum class RightIsTrial {
        ;

        companion object
    }

    enum class RightMainType {
        ;

        companion object
    }

    // rightOneoffMixType has no comment pointing here, but it is required like the other right*
    // Strings.
    enum class RightOneoffMixType {
        ;

        companion object
    }

    enum class RightSubscribeType {
        ;

        companion object
    }

    enum class RightTrialLimitLeft {
        ;

        companion object
    }

    enum class RightTrialMode {
        ;

        companion object
    }

    // rightTrialType, like rightOneoffMixType, is required and carries no comment pointing to this
    // enum.
    enum class RightTrialType {
        ;

        companion object
    }

    enum class RightType {
        ;

        companion object
    }

    // scheduleConf's comment does not cite this enum; the property is an optional String.
    enum class ScheduleConf {
        ;

        companion object
    }

    // status is a required String, and no property comment refers to this enum.
    enum class Status {
        ;

        companion object
    }

    enum class TemplateTypeId {
        ;

        companion object
    }

    // usePreLlm is an Int?, so the value stays numeric and unchecked.
    enum class UsePreLlm {
        ;

        companion object
    }

    enum class UserSubscribeType {
        ;

        companion object
    }

    // videoDuration, whose comment cites this enum, is an Int?; an unset duration prints as null.
    enum class VideoDuration {
        ;

        companion object
    }

    // videoSpeed is the last property in every list above, and it is also an Int? that this empty
    // enum does not constrain.
    enum class VideoSpeed {
        ;

        companion object
    }

}
