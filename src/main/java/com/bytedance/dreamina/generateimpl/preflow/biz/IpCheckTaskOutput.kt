/*
 * Result of an IP check, built by the executor: the check outcome, an optional server log id, an
 * error code and message, and a cost breakdown in milliseconds.
 */
package com.bytedance.dreamina.generateimpl.preflow.biz

import com.bytedance.dreamina.generateapi.model.aifeature.GenPreFlowTaskOutput

class IpCheckTaskOutput(
    val logid: String? = null,
    val checkResult: CheckResult = CheckResult.UNINITIALIZED,
    val code: Int? = null,
    val errmsg: String? = null,
    val costTime: CostTime? = null,
) : GenPreFlowTaskOutput() {
    /**
     * UNINITIALIZED is only the default; each completion path in the executor sets one of the
     * other values.
     */
    enum class CheckResult {
        UNINITIALIZED,
        CHECK_PASS,
        IMAGE_NOT_EXIST,
        IMAGE_UPLOAD_FAIL,
        CHECK_NOT_PASS,
        NETWORK_ERROR,
    }

    /**
     * A null field means the cost was not measured; for example, ipCheckCost is null when no
     * request was sent.
     */
    data class CostTime(
        val allCost: Long? = null,
        val imageUploadCost: Long? = null,
        val ipCheckCost: Long? = null,
    )
}
