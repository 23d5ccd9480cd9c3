package com.bytedance.dreamina.generateimpl.entity

import com.bytedance.dreamina.generateapi.model.aifeature.GenPreFlowHitCacheStatus

/**
 * The outcome of the steps before a submit. On failure errType names the step (e.g.
 * "preflow_upload_image"), errCode and dialogMsg say what went wrong.
 */
data class SubFlowResult(
    val subflowState: SubFlowState = SubFlowState.SUCCESS,
    val errType: String? = null,
    val errCode: String? = null,
    val dialogMsg: String? = null,
    val logId: String? = null,
    val preflowHitCacheStatus: GenPreFlowHitCacheStatus? = null,
    val extraInfo: Any? = null,
)
