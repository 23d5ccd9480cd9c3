/*
 * Serializable wrapper whose vip field stays null when the key is absent.
 */
package com.lemon.clipmonetize.biz.commerce_page.dreamina_main.data

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionUserInfos(
    val vip: VipSubscribeInfo? = null
)
