/*
 * Serializable response root; the subscription_user_infos key fills subscriptionUserInfos, which
 * stays null when the key is absent.
 */
package com.lemon.clipmonetize.biz.commerce_page.dreamina_main.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionInfoResponse(
    @SerialName("subscription_user_infos")
    val subscriptionUserInfos: SubscriptionUserInfos? = null
)
