/*
 * Holds forty String, Float and Long properties as a mutable record, each mapped by Gson to the
 * key in its @SerializedName, and passes null to the Reportable constructor. Every Float here is
 * nullable. The eight span, id and stability Longs are non-null and start at 0L, while the
 * remaining Longs are nullable. equals checks all forty properties in alphabetical order and
 * returns on the first mismatch. hashCode folds the same forty in the same order, so equal records
 * hash alike. toString prints them in that order too. A new property has to be added to all three
 * methods to keep them consistent.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class ServerEndToEndMonitorReporter protected constructor() : Reportable(null) {
    @SerializedName("prompt")
    public var prompt: String? = null

    @SerializedName("req_model_key")
    public var reqModelKey: String? = null

    @SerializedName("input_vid")
    public var inputVid: String? = null

    @SerializedName("bernard")
    public var bernard: String? = null

    @SerializedName("generate_type")
    public var generateType: String? = null

    @SerializedName("path")
    public var path: String? = null

    @SerializedName("features")
    public var features: String? = null

    @SerializedName("benard_gpu_load")
    public var benardGpuLoad: Float? = null

    @SerializedName("psm")
    public var psm: String? = null

    @SerializedName("submit_id")
    public var submitId: String? = null

    @SerializedName("call_limit_error_qps")
    public var callLimitErrorQps: Float? = null

    /**
     * spanEndTime, spanStartTime and spanDuration are separate fields; nothing here derives one
     * from the others or checks that they agree.
     */
    @SerializedName("span_end_time")
    public var spanEndTime: Long = 0L

    @SerializedName("algo_model_key")
    public var algoModelKey: String? = null

    @SerializedName("input_image")
    public var inputImage: String? = null

    @SerializedName("span_stable")
    public var spanStable: Long = 0L

    @SerializedName("ret")
    public var ret: String? = null

    /**
     * A single String rather than a list; nothing here splits or parses it.
     */
    @SerializedName("item_ids")
    public var itemIds: String? = null

    @SerializedName("task_ret")
    public var taskRet: String? = null

    @SerializedName("span_start_time")
    public var spanStartTime: Long = 0L

    @SerializedName("result_count")
    public var resultCount: Long? = null

    @SerializedName("call_check_error_qps")
    public var callCheckErrorQps: Float? = null

    @SerializedName("task_id")
    public var taskId: String? = null

    @SerializedName("call_succ_qps")
    public var callSuccQps: Float? = null

    @SerializedName("bernard_gpu_num")
    public var bernardGpuNum: Long? = null

    @SerializedName("span_info")
    public var spanInfo: String? = null

    @SerializedName("is_recommend")
    public var isRecommend: Long? = null

    @SerializedName("task_err_code")
    public var taskErrCode: String? = null

    @SerializedName("expect_count")
    public var expectCount: Long? = null

    /**
     * callLimit and callQps are nullable here, unlike the non-null zero-default fields of the same
     * names in ServerAlgoResReporter, so they are compared boxed and hash to 0 when null.
     */
    @SerializedName("call_limit")
    public var callLimit: Float? = null

    @SerializedName("span_duration")
    public var spanDuration: Long = 0L

    /**
     * isStable is a non-null Long starting at 0L, while isRecommend above is a nullable Long;
     * equals compares both with !=, and for the nullable one two nulls count as equal.
     */
    @SerializedName("is_stable")
    public var isStable: Long = 0L

    @SerializedName("span_name")
    public var spanName: String? = null

    @SerializedName("call_error_qps")
    public var callErrorQps: Float? = null

    @SerializedName("call_info")
    public var callInfo: String? = null

    @SerializedName("span_ret")
    public var spanRet: Long = 0L

    @SerializedName("call_qps")
    public var callQps: Float? = null

    @SerializedName("algo_app_key")
    public var algoAppKey: String? = null

    /**
     * spanId and parentId are plain Longs defaulting to 0L, so an unset id and an id of 0 compare
     * and hash the same.
     */
    @SerializedName("span_id")
    public var spanId: Long = 0L

    @SerializedName("parent_id")
    public var parentId: Long = 0L

    @SerializedName("logid")
    public var logid: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ServerEndToEndMonitorReporter) return false
        // After the identity and type checks, properties are compared alphabetically and the first
        // mismatch returns false, so the order only affects how soon a difference is found.
        if (algoAppKey != other.algoAppKey) return false
        if (algoModelKey != other.algoModelKey) return false
        // Boxed floats are compared with equals(), not IEEE 754 semantics
        if (benardGpuLoad as Any? != other.benardGpuLoad) return false
        if (bernard != other.bernard) return false
        // bernardGpuNum is a nullable Long here, so this compares boxed values, whereas
        // ServerAlgoResReporter compares a primitive.
        if (bernardGpuNum != other.bernardGpuNum) return false
        if (callCheckErrorQps as Any? != other.callCheckErrorQps) return false
        if (callErrorQps as Any? != other.callErrorQps) return false
        if (callInfo != other.callInfo) return false
        if (callLimit as Any? != other.callLimit) return false
        if (callLimitErrorQps as Any? != other.callLimitErrorQps) return false
        if (callQps as Any? != other.callQps) return false
        if (callSuccQps as Any? != other.callSuccQps) return false
        // Nullable Longs such as expectCount, isRecommend and resultCount are compared with !=
        // directly, since integer equality has no NaN or signed-zero cases.
        if (expectCount != other.expectCount) return false
        if (features != other.features) return false
        if (generateType != other.generateType) return false
        if (inputImage != other.inputImage) return false
        if (inputVid != other.inputVid) return false
        if (isRecommend != other.isRecommend) return false
        // isStable and the span and id fields below are non-null Longs, so these are plain numeric
        // comparisons.
        if (isStable != other.isStable) return false
        if (itemIds != other.itemIds) return false
        if (logid != other.logid) return false
        if (parentId != other.parentId) return false
        if (path != other.path) return false
        if (prompt != other.prompt) return false
        if (psm != other.psm) return false
        if (reqModelKey != other.reqModelKey) return false
        if (resultCount != other.resultCount) return false
        if (ret != other.ret) return false
        if (spanDuration != other.spanDuration) return false
        if (spanEndTime != other.spanEndTime) return false
        if (spanId != other.spanId) return false
        if (spanInfo != other.spanInfo) return false
        if (spanName != other.spanName) return false
        if (spanRet != other.spanRet) return false
        if (spanStable != other.spanStable) return false
        if (spanStartTime != other.spanStartTime) return false
        if (submitId != other.submitId) return false
        if (taskErrCode != other.taskErrCode) return false
        if (taskId != other.taskId) return false
        if (taskRet != other.taskRet) return false
        return true
    }

    /**
     * Every nullable property contributes 0 when null.
     */
    override fun hashCode(): Int {
        // Folds in the same order as equals with multiplier 31; with every property at its
        // default, each null or 0L term adds 0 and the result is 0, and with only taskRet = "a"
        // set, the last step gives 97.
        var result = algoAppKey?.hashCode() ?: 0
        result = result * 31 + (algoModelKey?.hashCode() ?: 0)
        result = result * 31 + (benardGpuLoad?.hashCode() ?: 0)
        result = result * 31 + (bernard?.hashCode() ?: 0)
        result = result * 31 + (bernardGpuNum?.hashCode() ?: 0)
        result = result * 31 + (callCheckErrorQps?.hashCode() ?: 0)
        result = result * 31 + (callErrorQps?.hashCode() ?: 0)
        result = result * 31 + (callInfo?.hashCode() ?: 0)
        result = result * 31 + (callLimit?.hashCode() ?: 0)
        result = result * 31 + (callLimitErrorQps?.hashCode() ?: 0)
        result = result * 31 + (callQps?.hashCode() ?: 0)
        result = result * 31 + (callSuccQps?.hashCode() ?: 0)
        result = result * 31 + (expectCount?.hashCode() ?: 0)
        result = result * 31 + (features?.hashCode() ?: 0)
        result = result * 31 + (generateType?.hashCode() ?: 0)
        result = result * 31 + (inputImage?.hashCode() ?: 0)
        result = result * 31 + (inputVid?.hashCode() ?: 0)
        result = result * 31 + (isRecommend?.hashCode() ?: 0)
        // Non-null Longs hash through Long.hashCode with no null fallback; 0L adds 0, the same as
        // a null property.
        result = result * 31 + isStable.hashCode()
        result = result * 31 + (itemIds?.hashCode() ?: 0)
        result = result * 31 + (logid?.hashCode() ?: 0)
        result = result * 31 + parentId.hashCode()
        result = result * 31 + (path?.hashCode() ?: 0)
        result = result * 31 + (prompt?.hashCode() ?: 0)
        result = result * 31 + (psm?.hashCode() ?: 0)
        result = result * 31 + (reqModelKey?.hashCode() ?: 0)
        result = result * 31 + (resultCount?.hashCode() ?: 0)
        result = result * 31 + (ret?.hashCode() ?: 0)
        // Each step multiplies by 31 in Int arithmetic, which wraps silently once the forty-term
        // fold leaves Int range, so the result may be negative.
        result = result * 31 + spanDuration.hashCode()
        result = result * 31 + spanEndTime.hashCode()
        result = result * 31 + spanId.hashCode()
        result = result * 31 + (spanInfo?.hashCode() ?: 0)
        result = result * 31 + (spanName?.hashCode() ?: 0)
        result = result * 31 + spanRet.hashCode()
        result = result * 31 + spanStable.hashCode()
        result = result * 31 + spanStartTime.hashCode()
        result = result * 31 + (submitId?.hashCode() ?: 0)
        result = result * 31 + (taskErrCode?.hashCode() ?: 0)
        result = result * 31 + (taskId?.hashCode() ?: 0)
        result = result * 31 + (taskRet?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Prints all forty properties in the same order as equals, nulls as null and Longs in
        // decimal, so a record with nothing set still gives a full line.
        return "ServerEndToEndMonitorReporter(algoAppKey=$algoAppKey, algoModelKey=$algoModelKey, " +
            "benardGpuLoad=$benardGpuLoad, bernard=$bernard, bernardGpuNum=$bernardGpuNum, " +
            "callCheckErrorQps=$callCheckErrorQps, callErrorQps=$callErrorQps, callInfo=$callInfo, " +
            "callLimit=$callLimit, callLimitErrorQps=$callLimitErrorQps, callQps=$callQps, " +
            "callSuccQps=$callSuccQps, expectCount=$expectCount, features=$features, " +
            "generateType=$generateType, inputImage=$inputImage, inputVid=$inputVid, " +
            "isRecommend=$isRecommend, isStable=$isStable, itemIds=$itemIds, logid=$logid, " +
            "parentId=$parentId, path=$path, prompt=$prompt, psm=$psm, reqModelKey=$reqModelKey, " +
            "resultCount=$resultCount, ret=$ret, spanDuration=$spanDuration, spanEndTime=$spanEndTime, " +
            "spanId=$spanId, spanInfo=$spanInfo, spanName=$spanName, spanRet=$spanRet, " +
            "spanStable=$spanStable, spanStartTime=$spanStartTime, submitId=$submitId, " +
            "taskErrCode=$taskErrCode, taskId=$taskId, taskRet=$taskRet)"
    }
}
