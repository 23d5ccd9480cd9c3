/*
 * A flat data holder that Gson fills from a JSON payload describing one generation record: its
 * ids, timing, status, produced and failed items, queue and progress counts, and nested model,
 * flow and option objects. Each property maps to a snake_case JSON key through its @SerializedName
 * annotation, so Kotlin names can change freely while the JSON key strings must stay exactly as
 * written. Every property is nullable and defaults to null, so a key absent from the payload
 * leaves its property null, and readers must null-check each one. Implementing Serializable lets
 * an instance go through Java object serialization.
 */
package com.bytedance.dreamina.streamprotocol

import com.bytedance.dreamina.protocol.common.TaskRet
import com.bytedance.dreamina.protocol.common.Resolution
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Being a data class, equals, hashCode, copy and the componentN functions cover every constructor
 * property, and lists compare element by element. Adding or reordering properties changes
 * positional destructuring. Numeric types differ between related fields: createdTime is a Double
 * while finishTime is a Long, so the two timestamps cannot be compared or subtracted without
 * converting one of them.
 */
data class AigcData (
    @SerializedName("generate_type")
    val generateType: Int? = null,
    @SerializedName("history_record_id")
    val historyRecordId: String? = null,
    @SerializedName("origin_history_record_id")
    val originHistoryRecordId: String? = null,
    @SerializedName("created_time")
    val createdTime: Double? = null,
    @SerializedName("item_list")
    val itemList: List<EffectItem>? = null,
    @SerializedName("origin_item_list")
    val originItemList: List<OriginItem>? = null,
    @SerializedName("task")
    val task: GenerateTask? = null,
    @SerializedName("mode")
    val mode: String? = null,
    @SerializedName("asset_option")
    val assetOption: AssetOption? = null,
    @SerializedName("uid")
    val uid: String? = null,
    @SerializedName("aigc_flow")
    val aigcFlow: AIGCFlow? = null,
    @SerializedName("status")
    val status: Int? = null,
    @SerializedName("history_group_key_md5")
    val historyGroupKeyMd5: String? = null,
    @SerializedName("history_group_key")
    val historyGroupKey: String? = null,
    @SerializedName("draft_content")
    val draftContent: String? = null,
    @SerializedName("resources")
    val resources: List<AigcDraftResource>? = null,
    @SerializedName("failed_item_list")
    val failedItemList: List<EffectItem>? = null,
    @SerializedName("first_generate_type")
    val firstGenerateType: Int? = null,
    @SerializedName("task_rets")
    val taskRets: List<TaskRet>? = null,
    @SerializedName("fail_code")
    val failCode: String? = null,
    @SerializedName("submit_id")
    val submitId: String? = null,
    @SerializedName("capflow_id")
    val capflowId: String? = null,
    @SerializedName("metrics_extra")
    val metricsExtra: String? = null,
    @SerializedName("ref_item")
    val refItem: EffectRefItem? = null,
    @SerializedName("fail_msg")
    val failMsg: String? = null,
    @SerializedName("generate_id")
    val generateId: String? = null,
    @SerializedName("finish_time")
    val finishTime: Long? = null,
    @SerializedName("model_info")
    val modelInfo: ModelInfo? = null,
    @SerializedName("forecast_generate_cost")
    val forecastGenerateCost: Long? = null,
    @SerializedName("forecast_queue_cost")
    val forecastQueueCost: Long? = null,
    @SerializedName("video_template_item")
    val videoTemplateItem: EffectRefItem? = null,
    @SerializedName("ai_effect")
    val aiEffect: AIEffect? = null,
    @SerializedName("fail_starling_key")
    val failStarlingKey: String? = null,
    @SerializedName("fail_starling_message")
    val failStarlingMessage: String? = null,
    @SerializedName("min_feats")
    val minFeats: List<String>? = null,
    @SerializedName("polling_config")
    val pollingConfig: PollingConfig? = null,
    @SerializedName("process_info")
    val processInfo: HistoryProcessInfo? = null,
    @SerializedName("process_ref_item")
    val processRefItem: EffectRefItem? = null,
    @SerializedName("lip_sync_info")
    val lipSyncInfo: LipSyncInfo? = null,
    @SerializedName("queue_info")
    val queueInfo: QueueInfo? = null,
    @SerializedName("agent_history_id")
    val agentHistoryId: String? = null,
    @SerializedName("total_image_count")
    val totalImageCount: Long? = null,
    @SerializedName("finished_image_count")
    val finishedImageCount: Long? = null,
    @SerializedName("confirm_status")
    val confirmStatus: Int? = null,
    @SerializedName("confirm_token")
    val confirmToken: String? = null,
    @SerializedName("image_type")
    val imageType: Int? = null,
    @SerializedName("ai_camera_record_id")
    val aiCameraRecordId: Long? = null,
    @SerializedName("camera_tools_item")
    val cameraToolsItem: AICameraToolsItem? = null,
    @SerializedName("pre_gen_item_ids")
    val preGenItemIds: List<String>? = null,
    @SerializedName("forecast_resolution")
    val forecastResolution: Resolution? = null,
    @SerializedName("camera_tools_item_id")
    val cameraToolsItemId: String? = null,
    @SerializedName("agent_opt_data")
    val agentOptData: AgentOptData? = null,
) : Serializable {
    // Replaces the generated toString, which would list every property, with only the fully
    // qualified class name. Logging or interpolating an instance therefore prints
    // com.bytedance.dreamina.streamprotocol.AigcData and no field values. Equality and copying
    // still use all fields.
    override fun toString(): String {
        return javaClass.name
    }
}
