/*
 * Describes the outcome of a face-recognition pre-flow task as a GenPreFlowTaskOutput subtype:
 * where the face data came from, the recognized faces and their count, a face zip url, timings and
 * error details. Only source is required; every other field defaults to null.
 */
package com.bytedance.dreamina.generateimpl.preflow.biz

import com.bytedance.dreamina.generateapi.model.aifeature.GenPreFlowTaskOutput
import com.bytedance.dreamina.streamprotocol.FaceRecognize

class FaceRecognizeTaskOutput (
    val source: FaceDataSource,
    val faceList: List<FaceRecognize>? = null,
    /** 人脸数据的zip url */
    val faceUrl: String? = null,
    val failReason: FailReason? = null,
    val faceCount: Int? = null,
    val taskId: String? = null,
    val costTime: CostTime? = null,
    val logId: String? = null,
    val errorCode: Int? = null,
    val errorMsg: String? = null,
) : GenPreFlowTaskOutput(){

    /**
     * Each stage duration stays null unless it is set.
     */
    data class CostTime(
        val allCost:Long? = null,
        val faceZipCost:Long? = null,
        val faceLocalDetectCost:Long? = null,
        val faceRemoteDetectCost:Long? = null,
        val imageUploadCost:Long? = null,
        val ipCheckCost:Long? = null,
    )

    /**
     * Failure causes grouped by stage: local detection, remote detection and the steps before it,
     * and the IP check.
     */
    enum class FailReason {
        // 来自本地
        LOCAL_FACE_NOT_DETECTED,
        // 来自远端
        REMOTE_FACE_NOT_DETECTED,
        // 远端接口请求失败
        REMOTE_DETECT_REQ_FAIL,
        // 远端检测前，发现本地图不存在
        IMAGE_NOT_EXIST_BEFORE_REMOTE_DETECT,
        // 远端检测前，图片上传失败
        IMAGE_UPLOAD_FAIL_BEFORE_REMOTE_DETECT,
        // ip检查不通过
        IP_CHECK_FAIL,
    }

    enum class FaceDataSource {
        ZIP,
        LOCAL,
        REMOTE,
        REMOTE_BACKUP,
    }
}
