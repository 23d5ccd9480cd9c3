/*
 * Result of a skeleton detection: whether inference ran and found a pose, which stage failed, the
 * server's error code and message, and per-stage timings.
 */
package com.bytedance.dreamina.generateimpl.preflow.biz

import com.bytedance.dreamina.generateapi.model.aifeature.GenPreFlowTaskOutput

class SkeletonDetectTaskOutput(
    val inferenceSuccess: Boolean = false,
    val hasSkeleton: Boolean = false,
    val failReason: FailReason? = null,
    val error: Int? = null,
    val errmsg: String? = null,
    val costTime: CostTime? = null,
) : GenPreFlowTaskOutput() {

    /**
     * Each stage's time is null unless it was set.
     */
    data class CostTime(
        val total: Long? = null,
        val imageUpload: Long? = null,
        val detect: Long? = null,
    )

    /**
     * Names the failing stage: local detection, the image check or upload before remote detection,
     * the remote request, or the remote result.
     */
    enum class FailReason {
        LOCAL_SKELETON_NOT_DETECTED,
        IMAGE_NOT_EXIST_BEFORE_REMOTE_DETECT,
        IMAGE_UPLOAD_FAIL_BEFORE_REMOTE_DETECT,
        REMOTE_DETECT_REQ_FAIL,
        REMOTE_SKELETON_NOT_DETECTED,
    }
}
