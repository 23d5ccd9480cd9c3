/*
 * Carries a pre-flow result as a GenPreFlowTaskOutput: a required pass flag, then image data,
 * request id, failure details and stage timings, which are all read-only and null by default.
 */
package com.bytedance.dreamina.generateimpl.preflow.biz

import com.bytedance.dreamina.generateapi.model.aifeature.GenPreFlowTaskOutput
import com.bytedance.dreamina.generateimpl.entity.ImageMetaInfo

class IpDetectTaskOutput(
    val passed: Boolean,
    val imageMetaInfo: ImageMetaInfo? = null,
    val imageUrl: String? = null,
    val requestId: String? = null,
    val failReason: FailReason? = null,
    val errorCode: Int? = null,
    val failMessage: String? = null,
    val costTime: CostTime? = null
) : GenPreFlowTaskOutput() {

    enum class FailReason {
        IMAGE_NOT_EXIST,
        IMAGE_UPLOAD_FAIL,
        IP_SAFETY_CHECK_FAIL
    }

    /**
     * Each timing defaults to null, so a stage that was not measured can be left out.
     */
    data class CostTime(
        val allCost: Long? = null,
        val imageUploadCost: Long? = null,
        val ipSafetyCheckCost: Long? = null,
        val imageToTextCost: Long? = null
    )
}
