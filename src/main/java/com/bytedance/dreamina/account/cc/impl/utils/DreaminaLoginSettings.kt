package com.bytedance.dreamina.account.cc.impl.utils

import com.bytedance.dreamina.cc.entity.LoginEntity

object DreaminaLoginSettings {
    /** The login buttons, top to bottom; an empty name shows the method's default name. */
    fun loginEntities(): List<LoginEntity> = listOf(
        LoginEntity(loginId = "tiktok", theme = "black"),
        LoginEntity(loginId = "facebook"),
        LoginEntity(loginId = "google"),
        LoginEntity(loginId = "email"),
    )
}
