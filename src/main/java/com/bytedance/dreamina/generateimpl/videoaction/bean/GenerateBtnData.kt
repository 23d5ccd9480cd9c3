package com.bytedance.dreamina.generateimpl.videoaction.bean

/**
 * 生成按钮的状态与消耗信息
 */
data class GenerateBtnData(
    val state: BtnState = BtnState.DISABLE,
    val creditNeed: Long = 0,
    val quotaFreeGenCount: Long = 0,
    val featureFreeGenCount: Long = 0,
    val isRequestVip:Boolean = false
)
