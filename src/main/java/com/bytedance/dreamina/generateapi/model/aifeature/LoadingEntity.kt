/*
 * Bundles loading tips, progress, error details, log and task identifiers; every string defaults
 * to empty and state to NORMAL, so a bare instance means a normal state.
 */
package com.bytedance.dreamina.generateapi.model.aifeature

import java.io.Serializable

data class LoadingEntity(
    val state: LoadingState = LoadingState.NORMAL,
    val loadingTips: String = "",
    val errorTips: String = "",
    val errorStage: String = "",
    val errorCode: String = "",
    val errorMsg: String = "",
    val logId: String = "",
    val forceShow: Int = 0,
    val hitCacheStatus: GenPreFlowHitCacheStatus? = null,
    val progress: String = "",
    val taskId: String = "",
    val taskResultUrl: String = "",
): Serializable
