package com.bytedance.dreamina.businessapi.model

import com.lemon.lv.clipmonetize.data.VipState

/** The VIP state that a benefit resource grants the user. */
data class BenefitStatus(val vipState: VipState) {
    fun isAnyVIP(): Boolean = vipState != VipState.GENERAL
}
