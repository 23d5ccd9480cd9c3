/*
 * Holds one video-publish report as mutable properties mapped by @SerializedName to JSON keys, and
 * passes null to Reportable, as the play-start reporter does. It has the upload reporter's
 * properties plus publishCost, resumeTask and senseCost. Callers set values after construction.
 * equals, hashCode and toString each walk the same fifteen properties in the same order, so a new
 * property must be added to all three.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class StoryTabTechVideoPublishReporter protected constructor() : Reportable(null) {

    /**
     * This annotation has no parameters and an empty companion object. errorStage is a plain
     * String and is not annotated with it.
     */
    annotation class ErrorStage {
        companion object
    }

    /**
     * It has the same empty shape, and status carries no annotation either.
     */
    annotation class Status {
        companion object
    }

    /**
     * 压缩耗时
     */
    @SerializedName("compress_cost")
    var compressCost: Long? = null

    /**
     * 错误码
     */
    @SerializedName("error_code")
    var errorCode: Long? = null

    /**
     * 错误信息
     */
    @SerializedName("error_msg")
    var errorMsg: String? = null

    /**
     * 失败阶段
     */
    @SerializedName("error_stage")
    var errorStage: String? = null

    /**
     * 是否是VIP用户
     */
    @SerializedName("is_user_vip")
    var isUserVip: Long = 0

    /**
     * 发布视频耗时
     */
    @SerializedName("publish_cost")
    var publishCost: Long? = null

    /**
     * 是否是恢复的任务
     */
    @SerializedName("resume_task")
    var resumeTask: Boolean? = null

    /**
     * Like most properties here it is nullable, and it takes part in equals, hashCode and toString
     * like the rest.
     */
    @SerializedName("sense_cost")
    var senseCost: Long? = null

    /**
     * 状态
     */
    @SerializedName("status")
    var status: String? = null

    /**
     * 全链路耗时
     */
    @SerializedName("sum_cost")
    var sumCost: Long? = null

    /**
     * 上传耗时
     */
    @SerializedName("upload_cost")
    var uploadCost: Long? = null

    /**
     * 重新上传的次数
     */
    @SerializedName("upload_retry_count")
    var uploadRetryCount: Long? = null

    /**
     * 视频时长
     */
    @SerializedName("video_duration")
    var videoDuration: Long? = null

    /**
     * 视频格式
     */
    @SerializedName("video_format")
    var videoFormat: String? = null

    /**
     * 视频大小
     */
    @SerializedName("video_size")
    var videoSize: Long? = null

    /**
     * Compares this class's properties field by field with ==, where null equals null. It does not
     * call Reportable's equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null argument or any other type returns false.
        if (other !is StoryTabTechVideoPublishReporter) return false

        if (compressCost != other.compressCost) return false
        if (errorCode != other.errorCode) return false
        if (errorMsg != other.errorMsg) return false
        if (errorStage != other.errorStage) return false
        if (isUserVip != other.isUserVip) return false
        if (publishCost != other.publishCost) return false
        if (resumeTask != other.resumeTask) return false
        if (senseCost != other.senseCost) return false
        if (status != other.status) return false
        if (sumCost != other.sumCost) return false
        if (uploadCost != other.uploadCost) return false
        if (uploadRetryCount != other.uploadRetryCount) return false
        if (videoDuration != other.videoDuration) return false
        if (videoFormat != other.videoFormat) return false
        if (videoSize != other.videoSize) return false

        return true
    }

    /**
     * Accumulates 31 * result + hash for each property, using 0 for null, in equals order so equal
     * reports hash alike. A new instance hashes to 0, because each nullable property contributes 0
     * and 0L hashes to 0.
     */
    override fun hashCode(): Int {
        var result = compressCost?.hashCode() ?: 0
        result = 31 * result + (errorCode?.hashCode() ?: 0)
        result = 31 * result + (errorMsg?.hashCode() ?: 0)
        result = 31 * result + (errorStage?.hashCode() ?: 0)
        // isUserVip is a non-null Long starting at 0, so it is hashed directly without the null
        // fallback.
        result = 31 * result + isUserVip.hashCode()
        result = 31 * result + (publishCost?.hashCode() ?: 0)
        result = 31 * result + (resumeTask?.hashCode() ?: 0)
        result = 31 * result + (senseCost?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (sumCost?.hashCode() ?: 0)
        result = 31 * result + (uploadCost?.hashCode() ?: 0)
        result = 31 * result + (uploadRetryCount?.hashCode() ?: 0)
        result = 31 * result + (videoDuration?.hashCode() ?: 0)
        result = 31 * result + (videoFormat?.hashCode() ?: 0)
        result = 31 * result + (videoSize?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every property and shows null for unset ones. Nothing from Reportable is printed.
     */
    override fun toString(): String {
        return "StoryTabTechVideoPublishReporter(compressCost=$compressCost, errorCode=$errorCode, errorMsg=$errorMsg, errorStage=$errorStage, isUserVip=$isUserVip, publishCost=$publishCost, resumeTask=$resumeTask, senseCost=$senseCost, status=$status, sumCost=$sumCost, uploadCost=$uploadCost, uploadRetryCount=$uploadRetryCount, videoDuration=$videoDuration, videoFormat=$videoFormat, videoSize=$videoSize)"
    }

}
