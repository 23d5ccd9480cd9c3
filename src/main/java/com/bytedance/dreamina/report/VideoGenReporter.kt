/*
 * Describes one analytics event about a video generation task, sent under the event name
 * "video_gen" through the Reportable base class. Each constructor property carries a Gson
 * SerializedName key, so the JSON form uses snake_case keys such as "task_id" while Kotlin code
 * uses camelCase names. Ten properties must be given at construction, and all others default to
 * null so a caller fills only what it knows at that stage. Equality, hashing and the string form
 * are written out by hand and walk the same property list in the same order, so adding a property
 * means updating the constructor and all three methods together.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * Holds the payload as immutable vals. The required ones are actionType, genMode, generateType,
 * imagePromptCnt, localAigcFlowVersion, promptCnt, queryType, status, taskId and taskStatus, and
 * every other property is nullable with a null default. imagePromptCnt and videoSpeed are Int
 * while the other counts, sizes and times are Long, so an Int variable cannot be passed where a
 * Long is expected without toLong(). With Gson's default settings, null properties are left out of
 * the serialized JSON unless serializeNulls is enabled. There is no no-arg constructor, so if Gson
 * deserializes into this class, Kotlin defaults and non-null checks are not applied.
 */
class VideoGenReporter(
    @SerializedName("action_type")
    val actionType: String,
    @SerializedName("ai_effect_id")
    val aiEffectId: String? = null,
    @SerializedName("ai_effect_name")
    val aiEffectName: String? = null,
    @SerializedName("aspect_ratio")
    val aspectRatio: String? = null,
    @SerializedName("audio_fail_count")
    val audioFailCount: Long? = null,
    @SerializedName("audio_generate_fail_code")
    val audioGenerateFailCode: String? = null,
    @SerializedName("audio_generate_result")
    val audioGenerateResult: String? = null,
    @SerializedName("audio_reference_history_id")
    val audioReferenceHistoryId: String? = null,
    @SerializedName("audio_reference_item_id")
    val audioReferenceItemId: String? = null,
    @SerializedName("audio_vid")
    val audioVid: String? = null,
    @SerializedName("background_dwell_time")
    val backgroundDwellTime: Long? = null,
    @SerializedName("background_switch_count")
    val backgroundSwitchCount: Long? = null,
    @SerializedName("cost_time")
    val costTime: Long? = null,
    @SerializedName("enter_from")
    val enterFrom: String? = null,
    @SerializedName("error_code")
    val errorCode: Long? = null,
    @SerializedName("error_msg")
    val errorMsg: String? = null,
    @SerializedName("error_stage")
    val errorStage: String? = null,
    @SerializedName("first_frame_data_size")
    val firstFrameDataSize: Long? = null,
    @SerializedName("first_frame_height")
    val firstFrameHeight: Long? = null,
    @SerializedName("first_frame_local")
    val firstFrameLocal: Long? = null,
    @SerializedName("first_frame_width")
    val firstFrameWidth: Long? = null,
    @SerializedName("forecast_generate_cost")
    val forecastGenerateCost: Long? = null,
    @SerializedName("forecast_queue_cost")
    val forecastQueueCost: Long? = null,
    @SerializedName("foreground_dwell_time")
    val foregroundDwellTime: Long? = null,
    @SerializedName("from_page")
    val fromPage: String? = null,
    @SerializedName("gen_mode")
    val genMode: String,
    @SerializedName("generate_type")
    val generateType: String,
    @SerializedName("image_prompt_cnt")
    val imagePromptCnt: Int,
    @SerializedName("is_foreground_at_completion")
    val isForegroundAtCompletion: String? = null,
    @SerializedName("is_user_vip")
    val isUserVip: Long? = null,
    @SerializedName("last_frame_data_size")
    val lastFrameDataSize: Long? = null,
    @SerializedName("last_frame_height")
    val lastFrameHeight: Long? = null,
    @SerializedName("last_frame_local")
    val lastFrameLocal: Long? = null,
    @SerializedName("last_frame_width")
    val lastFrameWidth: Long? = null,
    @SerializedName("last_submit_id")
    val lastSubmitId: String? = null,
    @SerializedName("local_aigc_flow_version")
    val localAigcFlowVersion: String,
    @SerializedName("log_id")
    val logId: String? = null,
    @SerializedName("model_key")
    val modelKey: String? = null,
    @SerializedName("model_name")
    val modelName: String? = null,
    @SerializedName("movement_type")
    val movementType: String? = null,
    @SerializedName("notification_source")
    val notificationSource: String? = null,
    @SerializedName("origin_submit_id")
    val originSubmitId: String? = null,
    @SerializedName("poll_interval")
    val pollInterval: Long? = null,
    @SerializedName("preflow_cost_time")
    val preflowCostTime: Long? = null,
    @SerializedName("preprocess_status")
    val preprocessStatus: String? = null,
    @SerializedName("prompt")
    val prompt: String? = null,
    @SerializedName("prompt_cnt")
    val promptCnt: Long,
    @SerializedName("query_type")
    val queryType: String,
    @SerializedName("server_aigc_flow_version")
    val serverAigcFlowVersion: String? = null,
    @SerializedName("status")
    val status: String,
    @SerializedName("submit_id")
    val submitId: String? = null,
    @SerializedName("task_id")
    val taskId: String,
    @SerializedName("task_status")
    val taskStatus: Long,
    @SerializedName("trigger_source")
    val triggerSource: String? = null,
    @SerializedName("user_cost_time")
    val userCostTime: Long? = null,
    @SerializedName("video_duration")
    val videoDuration: Long? = null,
    @SerializedName("video_id")
    val videoId: String? = null,
    @SerializedName("video_mode")
    val videoMode: Long? = null,
    @SerializedName("video_speed")
    val videoSpeed: Int? = null
) : Reportable("video_gen") {

    // This and the five annotation classes after it are parameterless marker annotations, each
    // named after a property of the class: errorStage, imagePromptCnt, notificationSource,
    // preprocessStatus, queryType and videoSpeed. Each one has an empty companion object, so none
    // of them holds constants of its own.
    annotation class ErrorStage {
        companion object
    }

    annotation class ImagePromptCnt {
        companion object
    }

    annotation class NotificationSource {
        companion object
    }

    annotation class PreprocessStatus {
        companion object
    }

    annotation class QueryType {
        companion object
    }

    annotation class VideoSpeed {
        companion object
    }

    // Two reports are equal only when every constructor property matches, and the check stops at
    // the first difference in declaration order. The class is final, so the is check admits only
    // VideoGenReporter instances. Nothing declared in Reportable takes part in the comparison.
    override fun equals(other: Any?): Boolean {
        // Identity shortcut: an object equals itself without walking the property list.
        if (this === other) return true
        // Also rejects null, since null is not an instance of any class, and after this line other
        // is smart-cast so its properties can be read.
        if (other !is VideoGenReporter) return false

        // Kotlin's != calls equals and treats two nulls as equal, so an unset optional property
        // matches only another unset one.
        if (actionType != other.actionType) return false
        if (aiEffectId != other.aiEffectId) return false
        if (aiEffectName != other.aiEffectName) return false
        if (aspectRatio != other.aspectRatio) return false
        // Boxed Long? values compare by value through equals, not by reference, so two separately
        // boxed 5L counts are equal.
        if (audioFailCount != other.audioFailCount) return false
        if (audioGenerateFailCode != other.audioGenerateFailCode) return false
        if (audioGenerateResult != other.audioGenerateResult) return false
        if (audioReferenceHistoryId != other.audioReferenceHistoryId) return false
        if (audioReferenceItemId != other.audioReferenceItemId) return false
        if (audioVid != other.audioVid) return false
        if (backgroundDwellTime != other.backgroundDwellTime) return false
        if (backgroundSwitchCount != other.backgroundSwitchCount) return false
        if (costTime != other.costTime) return false
        if (enterFrom != other.enterFrom) return false
        if (errorCode != other.errorCode) return false
        if (errorMsg != other.errorMsg) return false
        if (errorStage != other.errorStage) return false
        if (firstFrameDataSize != other.firstFrameDataSize) return false
        if (firstFrameHeight != other.firstFrameHeight) return false
        if (firstFrameLocal != other.firstFrameLocal) return false
        if (firstFrameWidth != other.firstFrameWidth) return false
        if (forecastGenerateCost != other.forecastGenerateCost) return false
        if (forecastQueueCost != other.forecastQueueCost) return false
        if (foregroundDwellTime != other.foregroundDwellTime) return false
        if (fromPage != other.fromPage) return false
        if (genMode != other.genMode) return false
        if (generateType != other.generateType) return false
        // imagePromptCnt is a plain Int, so this is a primitive comparison with no null case.
        if (imagePromptCnt != other.imagePromptCnt) return false
        if (isForegroundAtCompletion != other.isForegroundAtCompletion) return false
        if (isUserVip != other.isUserVip) return false
        if (lastFrameDataSize != other.lastFrameDataSize) return false
        if (lastFrameHeight != other.lastFrameHeight) return false
        if (lastFrameLocal != other.lastFrameLocal) return false
        if (lastFrameWidth != other.lastFrameWidth) return false
        if (lastSubmitId != other.lastSubmitId) return false
        if (localAigcFlowVersion != other.localAigcFlowVersion) return false
        if (logId != other.logId) return false
        if (modelKey != other.modelKey) return false
        if (modelName != other.modelName) return false
        if (movementType != other.movementType) return false
        if (notificationSource != other.notificationSource) return false
        if (originSubmitId != other.originSubmitId) return false
        if (pollInterval != other.pollInterval) return false
        if (preflowCostTime != other.preflowCostTime) return false
        if (preprocessStatus != other.preprocessStatus) return false
        if (prompt != other.prompt) return false
        if (promptCnt != other.promptCnt) return false
        if (queryType != other.queryType) return false
        if (serverAigcFlowVersion != other.serverAigcFlowVersion) return false
        if (status != other.status) return false
        if (submitId != other.submitId) return false
        if (taskId != other.taskId) return false
        if (taskStatus != other.taskStatus) return false
        if (triggerSource != other.triggerSource) return false
        if (userCostTime != other.userCostTime) return false
        if (videoDuration != other.videoDuration) return false
        if (videoId != other.videoId) return false
        if (videoMode != other.videoMode) return false
        if (videoSpeed != other.videoSpeed) return false
        // Reached only when every property has matched.
        return true
    }

    // Combines the same properties in the same order as equals, so equal reports always produce
    // the same hash, which hash-based sets and maps rely on.
    override fun hashCode(): Int {
        // actionType is non-null, so its hash seeds the result directly, with no null fallback.
        var result = actionType.hashCode()
        // Each step multiplies the running value by 31 and adds the next hash, with null counting
        // as 0. With actionType "a" (hash 97) and aiEffectId null, the result becomes 31 * 97 + 0
        // = 3007. Int arithmetic wraps silently on overflow, so large intermediate values never
        // throw.
        result = 31 * result + (aiEffectId?.hashCode() ?: 0)
        result = 31 * result + (aiEffectName?.hashCode() ?: 0)
        result = 31 * result + (aspectRatio?.hashCode() ?: 0)
        // A Long hashes by xor-ing its high and low 32 bits, so 5L hashes to 5.
        result = 31 * result + (audioFailCount?.hashCode() ?: 0)
        result = 31 * result + (audioGenerateFailCode?.hashCode() ?: 0)
        result = 31 * result + (audioGenerateResult?.hashCode() ?: 0)
        result = 31 * result + (audioReferenceHistoryId?.hashCode() ?: 0)
        result = 31 * result + (audioReferenceItemId?.hashCode() ?: 0)
        result = 31 * result + (audioVid?.hashCode() ?: 0)
        result = 31 * result + (backgroundDwellTime?.hashCode() ?: 0)
        result = 31 * result + (backgroundSwitchCount?.hashCode() ?: 0)
        result = 31 * result + (costTime?.hashCode() ?: 0)
        result = 31 * result + (enterFrom?.hashCode() ?: 0)
        result = 31 * result + (errorCode?.hashCode() ?: 0)
        result = 31 * result + (errorMsg?.hashCode() ?: 0)
        result = 31 * result + (errorStage?.hashCode() ?: 0)
        result = 31 * result + (firstFrameDataSize?.hashCode() ?: 0)
        result = 31 * result + (firstFrameHeight?.hashCode() ?: 0)
        result = 31 * result + (firstFrameLocal?.hashCode() ?: 0)
        result = 31 * result + (firstFrameWidth?.hashCode() ?: 0)
        result = 31 * result + (forecastGenerateCost?.hashCode() ?: 0)
        result = 31 * result + (forecastQueueCost?.hashCode() ?: 0)
        result = 31 * result + (foregroundDwellTime?.hashCode() ?: 0)
        result = 31 * result + (fromPage?.hashCode() ?: 0)
        result = 31 * result + genMode.hashCode()
        result = 31 * result + generateType.hashCode()
        // An Int's hash is its own value, so the count is added as is. With result 10 and
        // imagePromptCnt 2, this gives 31 * 10 + 2 = 312.
        result = 31 * result + imagePromptCnt
        result = 31 * result + (isForegroundAtCompletion?.hashCode() ?: 0)
        result = 31 * result + (isUserVip?.hashCode() ?: 0)
        result = 31 * result + (lastFrameDataSize?.hashCode() ?: 0)
        result = 31 * result + (lastFrameHeight?.hashCode() ?: 0)
        result = 31 * result + (lastFrameLocal?.hashCode() ?: 0)
        result = 31 * result + (lastFrameWidth?.hashCode() ?: 0)
        result = 31 * result + (lastSubmitId?.hashCode() ?: 0)
        result = 31 * result + localAigcFlowVersion.hashCode()
        result = 31 * result + (logId?.hashCode() ?: 0)
        result = 31 * result + (modelKey?.hashCode() ?: 0)
        result = 31 * result + (modelName?.hashCode() ?: 0)
        result = 31 * result + (movementType?.hashCode() ?: 0)
        result = 31 * result + (notificationSource?.hashCode() ?: 0)
        result = 31 * result + (originSubmitId?.hashCode() ?: 0)
        result = 31 * result + (pollInterval?.hashCode() ?: 0)
        result = 31 * result + (preflowCostTime?.hashCode() ?: 0)
        result = 31 * result + (preprocessStatus?.hashCode() ?: 0)
        result = 31 * result + (prompt?.hashCode() ?: 0)
        // promptCnt is a non-null Long, so hashCode is called directly instead of through a safe
        // call.
        result = 31 * result + promptCnt.hashCode()
        result = 31 * result + queryType.hashCode()
        result = 31 * result + (serverAigcFlowVersion?.hashCode() ?: 0)
        result = 31 * result + status.hashCode()
        result = 31 * result + (submitId?.hashCode() ?: 0)
        result = 31 * result + taskId.hashCode()
        result = 31 * result + taskStatus.hashCode()
        result = 31 * result + (triggerSource?.hashCode() ?: 0)
        result = 31 * result + (userCostTime?.hashCode() ?: 0)
        result = 31 * result + (videoDuration?.hashCode() ?: 0)
        result = 31 * result + (videoId?.hashCode() ?: 0)
        result = 31 * result + (videoMode?.hashCode() ?: 0)
        // videoSpeed is Int?, so a set value adds its own number and null adds 0. A null speed and
        // a speed of 0 therefore hash the same, though equals still tells them apart.
        result = 31 * result + (videoSpeed?.hashCode() ?: 0)
        return result
    }

    // Builds a readable dump in the style of a data class. Each property appears as name=value in
    // declaration order, and null shows as the text null. Strings such as prompt and errorMsg are
    // inserted without quotes or escaping, so the text is meant for reading rather than parsing
    // back.
    override fun toString(): String {
        // The property order here matches equals and hashCode, which keeps the dump easy to
        // compare side by side with those methods when a property is added.
        return "VideoGenReporter(actionType=$actionType, aiEffectId=$aiEffectId, aiEffectName=$aiEffectName, aspectRatio=$aspectRatio, audioFailCount=$audioFailCount, audioGenerateFailCode=$audioGenerateFailCode, audioGenerateResult=$audioGenerateResult, audioReferenceHistoryId=$audioReferenceHistoryId, audioReferenceItemId=$audioReferenceItemId, audioVid=$audioVid, backgroundDwellTime=$backgroundDwellTime, backgroundSwitchCount=$backgroundSwitchCount, costTime=$costTime, enterFrom=$enterFrom, errorCode=$errorCode, errorMsg=$errorMsg, errorStage=$errorStage, firstFrameDataSize=$firstFrameDataSize, firstFrameHeight=$firstFrameHeight, firstFrameLocal=$firstFrameLocal, firstFrameWidth=$firstFrameWidth, forecastGenerateCost=$forecastGenerateCost, forecastQueueCost=$forecastQueueCost, foregroundDwellTime=$foregroundDwellTime, fromPage=$fromPage, genMode=$genMode, generateType=$generateType, imagePromptCnt=$imagePromptCnt, isForegroundAtCompletion=$isForegroundAtCompletion, isUserVip=$isUserVip, lastFrameDataSize=$lastFrameDataSize, lastFrameHeight=$lastFrameHeight, lastFrameLocal=$lastFrameLocal, lastFrameWidth=$lastFrameWidth, lastSubmitId=$lastSubmitId, localAigcFlowVersion=$localAigcFlowVersion, logId=$logId, modelKey=$modelKey, modelName=$modelName, movementType=$movementType, notificationSource=$notificationSource, originSubmitId=$originSubmitId, pollInterval=$pollInterval, preflowCostTime=$preflowCostTime, preprocessStatus=$preprocessStatus, prompt=$prompt, promptCnt=$promptCnt, queryType=$queryType, serverAigcFlowVersion=$serverAigcFlowVersion, status=$status, submitId=$submitId, taskId=$taskId, taskStatus=$taskStatus, triggerSource=$triggerSource, userCostTime=$userCostTime, videoDuration=$videoDuration, videoId=$videoId, videoMode=$videoMode, videoSpeed=$videoSpeed)"
    }
}
