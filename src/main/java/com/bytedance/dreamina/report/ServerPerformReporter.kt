/*
 * Holds one server-side performance span for a generation request. Each field is mapped by Gson's
 * @SerializedName to a snake_case key, and together they cover request inputs (prompt, image uris,
 * model keys), outputs (item ids, counts, return codes) and span timing with parent and child ids.
 * Callers fill the mutable properties after construction. logid, psm and spanName are lateinit, so
 * they must be assigned before equals, hashCode or toString runs, or Kotlin throws
 * UninitializedPropertyAccessException. Those three methods each walk all 37 properties in the
 * same order, so a new property has to go into all three for equal objects to keep hashing
 * equally.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * Passes null to Reportable where the other reporters in this package pass a fixed event name, and
 * takes no constructor arguments. Every nullable field therefore starts null, every span Long or
 * Int starts at 0, and the three lateinit strings start unset.
 */
class ServerPerformReporter protected constructor() : Reportable(null) {
    /**
     * apply act key
     */
    @SerializedName(value = "act_keys")
    var actKeys: String? = null

    /**
     * 当前模型key
     */
    @SerializedName(value = "algo_model_key")
    var algoModelKey: String? = null

    /**
     * apply 请求中期望返回的结果个数
     */
    @SerializedName(value = "expect_count")
    var expectCount: Long? = null

    /**
     * 当前模型支持的所有能力
     */
    @SerializedName(value = "features")
    var features: String? = null

    /**
     * filter 过滤的 item_id 列表
     */
    @SerializedName(value = "filter_item_ids")
    var filterItemIds: String? = null

    /**
     * apply 请求中输入的 generate_type（图生 or 文生）
     */
    @SerializedName(value = "generate_type")
    var generateType: String? = null

    /**
     * apply 请求中输入图生时的原图uri
     */
    @SerializedName(value = "input_image")
    var inputImage: String? = null

    /**
     * apply 请求中输入优化提示词的原图uri
     */
    @SerializedName(value = "input_vid")
    var inputVid: String? = null

    /**
     * submit 中 is_taskid_degrade_stable
     */
    @SerializedName(value = "is_degrade")
    var isDegrade: Long? = null

    /**
     * 当前请求是否重decode后自动请求出来的
     */
    @SerializedName(value = "is_recommend")
    var isRecommend: Int? = null

    /**
     * 最终返回的版图id列表，格式为json list [item_id,item_id,...]
     */
    @SerializedName(value = "item_ids")
    var itemIds: String? = null

    /**
     * Like psm and spanName, this has no default value, and equals, hashCode and toString below
     * read it unguarded, so it must be assigned before any of them is called.
     */
    @SerializedName(value = "logid")
    lateinit var logid: String

    /**
     * rewrite 里面改写后输出的图片uri
     */
    @SerializedName(value = "output_image")
    var outputImage: String? = null

    /**
     * 输出优化提示词的图片uri
     */
    @SerializedName(value = "output_vid")
    var outputVid: String? = null

    /**
     * 上游PSM
     */
    @SerializedName(value = "parent_psm")
    var parentPsm: String? = null

    /**
     * apply 请求中输入的提示词
     */
    @SerializedName(value = "prompt")
    var prompt: String? = null

    /**
     * 模型worker service名
     */
    @SerializedName(value = "psm")
    lateinit var psm: String

    /**
     * 后端AB结果
     */
    @SerializedName(value = "req_is_stable")
    var reqIsStable: Long? = null

    /**
     * apply 请求中期望输出的API名
     */
    @SerializedName(value = "req_model_key")
    var reqModelKey: String? = null

    /**
     * 请求的模型rpc path
     */
    @SerializedName(value = "req_path")
    var reqPath: String? = null

    /**
     * 某个版图上游返回 text_result/tool_static_result
     */
    @SerializedName(value = "req_ret")
    var reqRet: String? = null

    /**
     * 最终返回的不同尺寸的结果个数
     */
    @SerializedName(value = "result_count")
    var resultCount: Long? = null

    /**
     * 事件描述
     */
    @SerializedName(value = "span_desc")
    var spanDesc: String? = null

    /**
     * 耗时
     */
    @SerializedName(value = "span_duration")
    var spanDuration: Long = 0

    /**
     * 结束时的时间戳
     */
    @SerializedName(value = "span_end_time")
    var spanEndTime: Long = 0

    /**
     * 事件 id
     */
    @SerializedName(value = "span_id")
    var spanId: Long = 0

    /**
     * 自定义字段，采用 json 格式存储
     */
    @SerializedName(value = "span_info")
    var spanInfo: String? = null

    /**
     * 事件名称
     */
    @SerializedName(value = "span_name")
    lateinit var spanName: String

    /**
     * 父事件 id
     */
    @SerializedName(value = "span_parent_id")
    var spanParentId: Long = 0

    /**
     * 状态码
     */
    @SerializedName(value = "span_ret")
    var spanRet: Int = 0

    /**
     * 请求稳定性打点判断
     */
    @SerializedName(value = "span_stable")
    var spanStable: Long = 0

    /**
     * 开始时的时间戳
     */
    @SerializedName(value = "span_start_time")
    var spanStartTime: Long = 0

    /**
     * submit_draft_task id
     */
    @SerializedName(value = "submit_id")
    var submitId: String? = null

    /**
     * 某个版图上游成功返回但提取某个尺寸RPC失败的错误码
     */
    @SerializedName(value = "task_err_code")
    var taskErrCode: String? = null

    /**
     * submit task id
     */
    @SerializedName(value = "task_id")
    var taskId: String? = null

    /**
     * 某个版图的RPC ret结果
     */
    @SerializedName(value = "task_ret")
    var taskRet: String? = null

    /**
     * 打点类型区分 apply/submit
     */
    @SerializedName(value = "task_type")
    var taskType: String? = null

    /**
     * Compares all 37 properties one by one with ==, so boxed Long? and Int? values match by value
     * and two nulls match. It returns false at the first difference and ignores any state held in
     * Reportable. Both objects need logid, psm and spanName set, because reading an unset lateinit
     * throws rather than returning false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ServerPerformReporter) return false

        if (actKeys != other.actKeys) return false
        if (algoModelKey != other.algoModelKey) return false
        if (expectCount != other.expectCount) return false
        if (features != other.features) return false
        if (filterItemIds != other.filterItemIds) return false
        if (generateType != other.generateType) return false
        if (inputImage != other.inputImage) return false
        if (inputVid != other.inputVid) return false
        if (isDegrade != other.isDegrade) return false
        if (isRecommend != other.isRecommend) return false
        if (itemIds != other.itemIds) return false
        if (logid != other.logid) return false
        if (outputImage != other.outputImage) return false
        if (outputVid != other.outputVid) return false
        if (parentPsm != other.parentPsm) return false
        if (prompt != other.prompt) return false
        if (psm != other.psm) return false
        if (reqIsStable != other.reqIsStable) return false
        if (reqModelKey != other.reqModelKey) return false
        if (reqPath != other.reqPath) return false
        if (reqRet != other.reqRet) return false
        if (resultCount != other.resultCount) return false
        if (spanDesc != other.spanDesc) return false
        // The span timing, id, status and stable fields are non-null and default to 0, so a field
        // that was never filled compares equal to one explicitly set to 0.
        if (spanDuration != other.spanDuration) return false
        if (spanEndTime != other.spanEndTime) return false
        if (spanId != other.spanId) return false
        if (spanInfo != other.spanInfo) return false
        if (spanName != other.spanName) return false
        if (spanParentId != other.spanParentId) return false
        if (spanRet != other.spanRet) return false
        if (spanStable != other.spanStable) return false
        if (spanStartTime != other.spanStartTime) return false
        if (submitId != other.submitId) return false
        if (taskErrCode != other.taskErrCode) return false
        if (taskId != other.taskId) return false
        if (taskRet != other.taskRet) return false
        if (taskType != other.taskType) return false

        return true
    }

    /**
     * Folds each property into the running value as result = 31 * result + hash, starting from 0,
     * with Int overflow wrapping silently. A null property still multiplies the running value by
     * 31 but adds 0; for example, a running value of 2 followed by a null field gives 62, and a
     * field hashing to 7 would give 69.
     */
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + (actKeys?.hashCode() ?: 0)
        result = 31 * result + (algoModelKey?.hashCode() ?: 0)
        result = 31 * result + (expectCount?.hashCode() ?: 0)
        result = 31 * result + (features?.hashCode() ?: 0)
        result = 31 * result + (filterItemIds?.hashCode() ?: 0)
        result = 31 * result + (generateType?.hashCode() ?: 0)
        result = 31 * result + (inputImage?.hashCode() ?: 0)
        result = 31 * result + (inputVid?.hashCode() ?: 0)
        result = 31 * result + (isDegrade?.hashCode() ?: 0)
        result = 31 * result + (isRecommend?.hashCode() ?: 0)
        result = 31 * result + (itemIds?.hashCode() ?: 0)
        // logid, psm and spanName are non-null types, so they are hashed directly without the ?: 0
        // fallback and throw here if still unset.
        result = 31 * result + logid.hashCode()
        result = 31 * result + (outputImage?.hashCode() ?: 0)
        result = 31 * result + (outputVid?.hashCode() ?: 0)
        result = 31 * result + (parentPsm?.hashCode() ?: 0)
        result = 31 * result + (prompt?.hashCode() ?: 0)
        result = 31 * result + psm.hashCode()
        result = 31 * result + (reqIsStable?.hashCode() ?: 0)
        result = 31 * result + (reqModelKey?.hashCode() ?: 0)
        result = 31 * result + (reqPath?.hashCode() ?: 0)
        result = 31 * result + (reqRet?.hashCode() ?: 0)
        result = 31 * result + (resultCount?.hashCode() ?: 0)
        result = 31 * result + (spanDesc?.hashCode() ?: 0)
        result = 31 * result + spanDuration.hashCode()
        result = 31 * result + spanEndTime.hashCode()
        result = 31 * result + spanId.hashCode()
        result = 31 * result + (spanInfo?.hashCode() ?: 0)
        result = 31 * result + spanName.hashCode()
        result = 31 * result + spanParentId.hashCode()
        // spanRet is a plain Int whose hash is its own value, so it is added as is rather than
        // through hashCode().
        result = 31 * result + spanRet
        result = 31 * result + spanStable.hashCode()
        result = 31 * result + spanStartTime.hashCode()
        result = 31 * result + (submitId?.hashCode() ?: 0)
        result = 31 * result + (taskErrCode?.hashCode() ?: 0)
        result = 31 * result + (taskId?.hashCode() ?: 0)
        result = 31 * result + (taskRet?.hashCode() ?: 0)
        result = 31 * result + (taskType?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists every property by name in the same order as equals and hashCode, including the prompt
     * and image uris exactly as stored. It reads the three lateinit properties, so calling it
     * before they are set throws.
     */
    override fun toString(): String {
        return "ServerPerformReporter(actKeys=$actKeys, algoModelKey=$algoModelKey, expectCount=$expectCount, features=$features, filterItemIds=$filterItemIds, generateType=$generateType, inputImage=$inputImage, inputVid=$inputVid, isDegrade=$isDegrade, isRecommend=$isRecommend, itemIds=$itemIds, logid=$logid, outputImage=$outputImage, outputVid=$outputVid, parentPsm=$parentPsm, prompt=$prompt, psm=$psm, reqIsStable=$reqIsStable, reqModelKey=$reqModelKey, reqPath=$reqPath, reqRet=$reqRet, resultCount=$resultCount, spanDesc=$spanDesc, spanDuration=$spanDuration, spanEndTime=$spanEndTime, spanId=$spanId, spanInfo=$spanInfo, spanName=$spanName, spanParentId=$spanParentId, spanRet=$spanRet, spanStable=$spanStable, spanStartTime=$spanStartTime, submitId=$submitId, taskErrCode=$taskErrCode, taskId=$taskId, taskRet=$taskRet, taskType=$taskType)"
    }

    /**
     * Declares no parameters and is applied to nothing in this file, so isRecommend stays a plain
     * Int? with no extra checks. The empty companion object adds no members here.
     */
    annotation class IsRecommend {
        companion object
    }

    /**
     * Same shape as IsRecommend: no parameters, an empty companion, and no use in this file, so
     * spanRet remains an ordinary Int defaulting to 0.
     */
    annotation class SpanRet {
        companion object
    }
}
