/*
 * Mutable record of eighteen fields for one image download. It holds timings for each stage
 * (authority, preprocessing, download, postprocessing, save and total), error codes, ids for the
 * image, task and effect, and page and scene labels. It passes null to the Reportable constructor,
 * and its constructor is protected. Seven string fields are lateinit, one Long defaults to 0, and
 * the other ten are nullable. All seven lateinit fields must be assigned before equals, hashCode
 * or toString runs, because each of them reads every field.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class ImageDownloadReporter protected constructor(): Reportable(null) {
    /** 获取权限用时 */
    @SerializedName("authority_cost_time") var authorityCostTime: Long? = null
    /** 总耗时 */
    @SerializedName("cost_time") var costTime: Long? = null
    /** 下载耗时 */
    @SerializedName("download_cost_time") var downloadCostTime: Long? = null
    /**
     * effectId and enterFrom have no default value; reading either one before it is assigned
     * throws UninitializedPropertyAccessException.
     */
    @SerializedName("effect_id") lateinit var effectId: String
    @SerializedName("enter_from") lateinit var enterFrom: String
    /** 错误码 */
    @SerializedName("error_code") var errorCode: Long? = null
    /** 错误信息 */
    @SerializedName("error_msg") var errorMsg: String? = null
    /**
     * fromPage is lateinit like effectId and must be set before this object is compared, hashed or
     * printed.
     */
    @SerializedName("from_page") lateinit var fromPage: String
    /**
     * Non-null with a default of 0, so it is always present, even when never assigned.
     */
    @SerializedName("generate_type") var generateType: Long = 0
    /** 图像id */
    @SerializedName("image_id") lateinit var imageId: String
    /** 用户是否是vip */
    @SerializedName("is_user_vip") var isUserVip: Long? = null
    /** 后处理耗时 */
    @SerializedName("postprocessing_cost_time") var postprocessingCostTime: Long? = null
    /** 准备工作耗时 */
    @SerializedName("preprocessing_cost_time") var preprocessingCostTime: Long? = null
    /** 保存耗时 */
    @SerializedName("save_cost_time") var saveCostTime: Long? = null
    /**
     * scene is lateinit, as are status and taskId below it.
     */
    @SerializedName("scene") lateinit var scene: String
    /** 状态 */
    @SerializedName("status") lateinit var status: String
    /** 任务 id */
    @SerializedName("task_id") lateinit var taskId: String
    /** 底层错误码 */
    @SerializedName("underlying_error_code") var underlyingErrorCode: Long? = null

    /**
     * Checks all eighteen fields in declaration order and returns false at the first difference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageDownloadReporter) return false

        if (authorityCostTime != other.authorityCostTime) return false
        if (costTime != other.costTime) return false
        if (downloadCostTime != other.downloadCostTime) return false
        // Because checks return early, an unset effectId on either side throws only if the three
        // timing fields above it all matched.
        if (effectId != other.effectId) return false
        if (enterFrom != other.enterFrom) return false
        if (errorCode != other.errorCode) return false
        if (errorMsg != other.errorMsg) return false
        if (fromPage != other.fromPage) return false
        if (generateType != other.generateType) return false
        if (imageId != other.imageId) return false
        if (isUserVip != other.isUserVip) return false
        if (postprocessingCostTime != other.postprocessingCostTime) return false
        if (preprocessingCostTime != other.preprocessingCostTime) return false
        if (saveCostTime != other.saveCostTime) return false
        if (scene != other.scene) return false
        if (status != other.status) return false
        if (taskId != other.taskId) return false
        if (underlyingErrorCode != other.underlyingErrorCode) return false

        return true
    }

    override fun hashCode(): Int {
        // Each step is 31 * result + hash, with null counted as 0. For example, authorityCostTime
        // null gives 0; costTime 5 gives 31 * 0 + 5 = 5; downloadCostTime null then gives 31 * 5 +
        // 0 = 155.
        var result = authorityCostTime?.hashCode() ?: 0
        result = 31 * result + (costTime?.hashCode() ?: 0)
        result = 31 * result + (downloadCostTime?.hashCode() ?: 0)
        result = 31 * result + effectId.hashCode()
        result = 31 * result + enterFrom.hashCode()
        result = 31 * result + (errorCode?.hashCode() ?: 0)
        result = 31 * result + (errorMsg?.hashCode() ?: 0)
        result = 31 * result + fromPage.hashCode()
        // generateType always contributes its hash, which is 0 while it keeps its default.
        result = 31 * result + generateType.hashCode()
        result = 31 * result + imageId.hashCode()
        result = 31 * result + (isUserVip?.hashCode() ?: 0)
        result = 31 * result + (postprocessingCostTime?.hashCode() ?: 0)
        result = 31 * result + (preprocessingCostTime?.hashCode() ?: 0)
        result = 31 * result + (saveCostTime?.hashCode() ?: 0)
        result = 31 * result + scene.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + taskId.hashCode()
        result = 31 * result + (underlyingErrorCode?.hashCode() ?: 0)
        return result
    }

    /**
     * Reads every lateinit field, so logging a partly filled instance throws rather than printing.
     */
    override fun toString(): String {
        return "ImageDownloadReporter(authorityCostTime=$authorityCostTime, costTime=$costTime, downloadCostTime=$downloadCostTime, effectId=$effectId, enterFrom=$enterFrom, errorCode=$errorCode, errorMsg=$errorMsg, fromPage=$fromPage, generateType=$generateType, imageId=$imageId, isUserVip=$isUserVip, postprocessingCostTime=$postprocessingCostTime, preprocessingCostTime=$preprocessingCostTime, saveCostTime=$saveCostTime, scene=$scene, status=$status, taskId=$taskId, underlyingErrorCode=$underlyingErrorCode)"
    }
}
