/*
 * Gson-mapped payload describing a generation task for feedback reporting: its status and failure
 * reasons, batch and single-image identifiers, prompt and model keys, result URL and URI lists,
 * tracking pass-through strings, and an optional nested TemplateInfo. Only status and generateType
 * must be supplied. Every other field defaults to null, and Gson leaves null fields out of its
 * output unless it is set to serialize nulls.
 */
package com.bytedance.dreamina.feedbackapi

import com.google.gson.annotations.SerializedName

/**
 * blendRawImage is a single String even though its key is blend_image_uri_list, while the other
 * list keys map to List<String>. failReason and bizFailReason are separate JSON keys, and both are
 * documented as set only for failed tasks.
 */
data class FeedbackParams(
    /**
     * 任务状态
     */
    @SerializedName("status")
    val status: String,

    /**
     * 任务失败原因，failed特有，同业务失败原因
     */
    @SerializedName("fail_reason")
    val failReason: String? = null,

    /**
     * 生成类型：单图或batch
     */
    @SerializedName("generate_type")
    val generateType: Int,

    /**
     * gen record批量请求的id，单图生成没有
     */
    @SerializedName("generate_id")
    val generateId: String? = null,

    /**
     * 代表生成的唯一id，单图和batch各自不同
     */
    @SerializedName("effect_id")
    val effectId: String? = null,

    /**
     * gen_status_live响应的record id，一次批量生成的唯一id
     */
    @SerializedName("record_id")
    val recordId: String? = null,

    /**
     * 反馈使用的prompt
     */
    @SerializedName("prompt")
    val prompt: String? = null,

    /**
     * 模型key
     */
    @SerializedName("model_name")
    val modelName: String? = null,

    /**
     * 模型req_key
     */
    @SerializedName("model_req_key")
    val modelReqKey: String? = null,

    @SerializedName("blend_image_uri_list")
    val blendRawImage: String? = null,

    /**
     * 本次生成唯一id
     */
    @SerializedName("generate_logid")
    val generateLogId: String? = null,

    /**
     * 生成的图片对应的url列表
     */
    @SerializedName("gen_result_url_list")
    val genResultUrlList: List<String>? = null,

    /**
     * 生成的图片对应的web uri列表，用于web侧mainContent埋点
     */
    @SerializedName("gen_result_uri_list")
    val genResultUriList: List<String>? = null,


    /**
     * 用户使用的混合灵感名称列表
     */
    @SerializedName("blend_ability_name_list")
    val blendAbilityNameList: List<String>? = null,

    /**
     * 埋点透传字符串，单图和batch透传可能不一样，需要区分
     */
    @SerializedName("enter_from")
    val enterFrom: String? = null,

    @SerializedName("capflow_id")
    val capFlowId: String? = null,

    @SerializedName("submit_id")
    val submitId: String? = null,

    /**
     * failed特有，任务失败原因
     */
    @SerializedName("biz_fail_reason")
    val bizFailReason: String? = null,

    /**
     * 任务开始到结束耗时, ms
     */
    @SerializedName("user_cost_time")
    val userCostTime: Long? = null,

    /**
     * 任务结束模板信息
     */
    @SerializedName("template_info")
    val templateInfo: TemplateInfo? = null,
)
