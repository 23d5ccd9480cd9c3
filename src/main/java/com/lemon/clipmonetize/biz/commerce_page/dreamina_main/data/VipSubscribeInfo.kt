package com.lemon.clipmonetize.biz.commerce_page.dreamina_main.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The user's VIP subscriptions. */
@Serializable
data class VipSubscribeInfo(
    @SerialName("subscription_infos")
    val subscriptionInfos: List<SubscriptionInfo>? = null,
)

/** Where a subscription was bought; value is the server's platform name. */
enum class VipPlatform(val value: String) {
    ANDROID("android"),
    WEB("web"),
    WebV2("web_v2"),
}

/** Whether the current plan can be changed in this app: only where it was bought (see isAndroidOrWeb). */
@Serializable
data class SubscriptionChangePlanInfo(
    @SerialName("platform")
    val platform: String = "",
    @SerialName("can_change")
    val canChange: Boolean = false,
)
