/*
 * Describes one image-generation report as an immutable data class. Each constructor property maps
 * to a snake_case JSON key through Gson's @SerializedName. Five properties have no default and
 * must always be supplied: actionType, enterFrom, fromPage, generateType and status. Every other
 * property defaults to null. The class passes the literal "image_gen" to the Reportable base
 * constructor, and it nests empty annotation classes named after several of the properties.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * Because this is a data class, equals, hashCode, toString and copy cover every constructor
 * property, so copy(status = ...) can build a later report from an earlier one and keep all other
 * values. Durations and counts are Long, except imagePromptCnt and imageResultMatchStatus, which
 * are Int. Fields that the comments describe as yes/no, such as isUserVip, refImageLocal and
 * isForegroundAtCompletion, are also Long rather than Boolean.
 */
data class ImageGenReporter(
    /**
     * 用户操作类型
     */
    @SerializedName("action_type")
    val actionType: String,
    /**
     * ai特效id
     */
    @SerializedName("ai_effect_id")
    val aiEffectId: String? = null,
    /**
     * ai特效名
     */
    @SerializedName("ai_effect_name")
    val aiEffectName: String? = null,
    /**
     * 图片比例
     */
    @SerializedName("aspect_ratio")
    val aspectRatio: String? = null,
    /**
     * 退至后台总时长
     */
    @SerializedName("background_dwell_time")
    val backgroundDwellTime: Long? = null,
    /**
     * 退到后台的次数
     */
    @SerializedName("background_switch_count")
    val backgroundSwitchCount: Long? = null,
    /**
     * 生成任务整体耗时
     */
    @SerializedName("cost_time")
    val costTime: Long? = null,
    /**
     * 进入的入口
     */
    @SerializedName("enter_from")
    val enterFrom: String,
    /**
     * 错误码
     */
    @SerializedName("error_code")
    val errorCode: Long? = null,
    /**
     * 任务错误信息
     */
    @SerializedName("error_msg")
    val errorMsg: String? = null,
    /**
     * 报错来源
     */
    @SerializedName("error_stage")
    val errorStage: String? = null,
    /**
     * 预测生成时长 
     */
    @SerializedName("forecast_generate_cost")
    val forecastGenerateCost: Long? = null,
    /**
     * 预测排队时长
     */
    @SerializedName("forecast_queue_cost")
    val forecastQueueCost: Long? = null,
    /**
     * 前台总时长
     */
    @SerializedName("foreground_dwell_time")
    val foregroundDwellTime: Long? = null,
    /**
     * 从哪个流程进入的
     */
    @SerializedName("from_page")
    val fromPage: String,
    /**
     * 生成类型
     */
    @SerializedName("generate_type")
    val generateType: Long,
    /**
     * prompt的数量
     */
    @SerializedName("image_prompt_cnt")
    val imagePromptCnt: Int? = null,
    /**
     * 图片生成结果数
     */
    @SerializedName("image_result_cnt")
    val imageResultCnt: Long? = null,
    @SerializedName("image_result_match_status")
    val imageResultMatchStatus: Int? = null,
    /**
     * 任务完成时是否在前台
     */
    @SerializedName("is_foreground_at_completion")
    val isForegroundAtCompletion: Long? = null,
    /**
     * 是否会员
     */
    @SerializedName("is_user_vip")
    val isUserVip: Long? = null,
    @SerializedName("log_id")
    val logId: String? = null,
    /**
     * 模型对应的key值
     */
    @SerializedName("model_key")
    val modelKey: String? = null,
    /**
     * 模型名字
     */
    @SerializedName("model_name")
    val modelName: String? = null,
    /**
     * 是否多图混图
     */
    @SerializedName("multi_blend_image")
    val multiBlendImage: Long? = null,
    @SerializedName("notification_source")
    val notificationSource: String? = null,
    @SerializedName("picture_id")
    val pictureId: String? = null,
    /**
     * 轮询间隔
     */
    @SerializedName("poll_interval")
    val pollInterval: Long? = null,
    /**
     * 图预处理耗时
     */
    @SerializedName("preflow_cost_time")
    val preflowCostTime: Long? = null,
    /**
     * 图片预处理状态
     */
    @SerializedName("preprocess_status")
    val preprocessStatus: String? = null,
    /**
     * 输入的prompt内容
     */
    @SerializedName("prompt")
    val prompt: String? = null,
    @SerializedName("prompt_cnt")
    val promptCnt: Long? = null,
    /**
     * 查询类型
     */
    @SerializedName("query_type")
    val queryType: String? = null,
    @SerializedName("ref_image_data_size")
    val refImageDataSize: Long? = null,
    @SerializedName("ref_image_height")
    val refImageHeight: Long? = null,
    /**
     * 是否包含本地图
     */
    @SerializedName("ref_image_local")
    val refImageLocal: Long? = null,
    @SerializedName("ref_image_width")
    val refImageWidth: Long? = null,
    /**
     * 固定参考集id
     */
    @SerializedName("reference_set")
    val referenceSet: String? = null,
    /**
     * 服务端任务状态码
     */
    @SerializedName("server_task_status")
    val serverTaskStatus: Long? = null,
    /**
     * 状态
     */
    @SerializedName("status")
    val status: String,
    /**
     * 提交id
     */
    @SerializedName("submit_id")
    val submitId: String? = null,
    /**
     * 任务ID
     */
    @SerializedName("task_id")
    val taskId: String? = null,
    /**
     * 任务触发来源
     */
    @SerializedName("trigger_source")
    val triggerSource: String? = null,
    /**
     * 用户视角整个生成耗时
     */
    @SerializedName("user_cost_time")
    val userCostTime: Long? = null,
) : Reportable("image_gen") {

    // Named after actionType. Like every nested annotation here, it declares no parameters,
    // targets or retention. Its only member is an empty companion object, which gives
    // ImageGenReporter.ActionType.Companion as a receiver for extension declarations.
    annotation class ActionType {
        companion object
    }

    // Corresponds to enterFrom, a required String with no default.
    annotation class EnterFrom {
        companion object
    }

    // Corresponds to errorStage, a nullable String that is left null unless a failure is being
    // reported.
    annotation class ErrorStage {
        companion object
    }

    // Corresponds to fromPage, another required String property.
    annotation class FromPage {
        companion object
    }

    // Corresponds to imagePromptCnt, which is typed Int, while the similar promptCnt and
    // imageResultCnt are Long.
    annotation class ImagePromptCnt {
        companion object
    }

    // Corresponds to imageResultMatchStatus, an Int property that has no explanatory comment of
    // its own.
    annotation class ImageResultMatchStatus {
        companion object
    }

    // Corresponds to notificationSource, a nullable String that defaults to null.
    annotation class NotificationSource {
        companion object
    }

    // Corresponds to preprocessStatus, a nullable String reported alongside the preflowCostTime
    // duration.
    annotation class PreprocessStatus {
        companion object
    }

    // Corresponds to queryType, a nullable String.
    annotation class QueryType {
        companion object
    }

    // Corresponds to status, the last required property, which is a String and separate from the
    // Long serverTaskStatus code.
    annotation class Status {
        companion object
    }
}
