package com.bytedance.dreamina.businessapi.model

import com.lemon.lv.clipmonetize.data.Role

/** The member levels among the roles a benefit is granted to. */
object VipLevel {
    /** Whether the role is a paid member level: VIP or SVIP. */
    fun isVip(role: String?): Boolean = role == Role.VIP.label || role == Role.SVIP.label
}
