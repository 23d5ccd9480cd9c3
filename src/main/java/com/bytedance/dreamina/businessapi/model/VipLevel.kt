package com.bytedance.dreamina.businessapi.model

import com.lemon.lv.clipmonetize.data.VipState

/** The member roles of a pay strategy. */
object VipLevel {
    /** A role that only members have: vip or svip. */
    fun isVip(role: String?): Boolean =
        role.equals(VipState.VIP.label, ignoreCase = true) || role.equals(VipState.SVIP.label, ignoreCase = true)
}
