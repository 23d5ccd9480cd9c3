/*
 * Carries one video-upload report as an immutable data class and passes the string
 * story_tab_tech_video_upload to Reportable. Its generated equals, hashCode, toString and copy use
 * twelve constructor properties, all defaulting to null. It matches the publish reporter's
 * properties minus publishCost, resumeTask and senseCost, with isUserVip nullable rather than
 * starting at 0.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * 视频上传事件上报
 */
data class StoryTabTechVideoUploadReporter(
    /**
     * 压缩耗时
     */
    @SerializedName("compress_cost")
    val compressCost: Long? = null,
    /**
     * 错误码
     */
    @SerializedName("error_code")
    val errorCode: Long? = null,
    /**
     * 错误信息
     */
    @SerializedName("error_msg")
    val errorMsg: String? = null,
    /**
     * 失败阶段
     */
    @SerializedName("error_stage")
    val errorStage: String? = null,
    /**
     * 是否是VIP用户
     */
    @SerializedName("is_user_vip")
    val isUserVip: Long? = null,
    /**
     * 状态
     */
    @SerializedName("status")
    val status: String? = null,
    /**
     * 全链路耗时
     */
    @SerializedName("sum_cost")
    val sumCost: Long? = null,
    /**
     * 上传耗时
     */
    @SerializedName("upload_cost")
    val uploadCost: Long? = null,
    /**
     * 重新上传的次数
     */
    @SerializedName("upload_retry_count")
    val uploadRetryCount: Long? = null,
    /**
     * 视频时长
     */
    @SerializedName("video_duration")
    val videoDuration: Long? = null,
    /**
     * 视频格式
     */
    @SerializedName("video_format")
    val videoFormat: String? = null,
    /**
     * 视频大小
     */
    @SerializedName("video_size")
    val videoSize: Long? = null,
) : Reportable("story_tab_tech_video_upload") {

    /**
     * This is an empty nested annotation, and errorStage is not annotated with it.
     */
    annotation class ErrorStage {
        companion object
    }

    /**
     * It has the same empty shape, and status is not annotated with it either.
     */
    annotation class Status {
        companion object
    }
}
