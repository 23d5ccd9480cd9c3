package com.bytedance.dreamina.generateimpl.videoaction.bean

/**
 * 资产本身检测结果
 */
data class DataDetectResult(
    val status: RefImageDetectState = RefImageDetectState.IDLE,
    val detectCode: String? = null,
    val modelReqKey: String? = null,
)
