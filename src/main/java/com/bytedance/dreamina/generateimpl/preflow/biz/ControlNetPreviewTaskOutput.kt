/*
 * Holds the result of a ControlNet preview pre-flow task as a GenPreFlowTaskOutput subtype:
 * preview and skeleton image locations, progress, task id, timings and failure details. Every
 * field is nullable with a null default, so a caller sets only the ones that apply.
 */
package com.bytedance.dreamina.generateimpl.preflow.biz

import com.bytedance.dreamina.generateapi.model.aifeature.GenPreFlowTaskOutput
import com.bytedance.dreamina.generateimpl.entity.ImageMetaInfo

class ControlNetPreviewTaskOutput(
    /** 预览图的元信息 */
    val imageMetaInfo: ImageMetaInfo? = null,
    /** 预览的首帧图片url */
    val previewUrl: String? = null,
    val previewUri: String? = null,
    /** 预览的骨骼线图片url */
    val skeletonUrl: String? = null,
    /** 原图的本地地址 */
    val localImageUrl: String? = null,
    val failReason: FailReason? = null,
    val progress: Int? = null,
    val taskId: String? = null,
    val costTime: CostTime? = null,
    val code: Int? = null,
    val errMsg: String? = null,
) : GenPreFlowTaskOutput() {

    /**
     * Each stage duration is a Long that stays null unless it is set.
     */
    data class CostTime(
        val allCost: Long? = null,
        val imageUploadCost: Long? = null,
        val skeletonDetectCost: Long? = null,
        val effectImageReqCost: Long? = null
    )

    /**
     * Names the stage that ended the preview without a usable result.
     */
    enum class FailReason {
        //本地图不存在
        LOCAL_IMAGE_NOT_EXIST,
        //图片上传失败
        LOCAL_IMAGE_UPLOAD_FAIL,
        //骨骼线没检测到
        SKELETON_NOT_DETECTED,
        //预览图片网络请求失败
        PREVIEW_REQ_FAIL,
        //预览图片不可用
        PREVIEW_IMAGE_UNAVAILABLE
    }
}
