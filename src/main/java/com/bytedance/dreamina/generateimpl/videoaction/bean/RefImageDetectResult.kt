package com.bytedance.dreamina.generateimpl.videoaction.bean

import com.bytedance.dreamina.repository.custom.DreaminaImageInfo

/**
 * 单个资产检测结果
 */
data class RefImageDetectResult(
    val status: RefImageDetectState = RefImageDetectState.IDLE,
    val refImageInfo: DreaminaImageInfo? = null,
    val dataDetectResult: List<DataDetectResult>? = null
)
