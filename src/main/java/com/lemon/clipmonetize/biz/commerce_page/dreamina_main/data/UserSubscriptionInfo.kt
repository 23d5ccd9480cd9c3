package com.lemon.clipmonetize.biz.commerce_page.dreamina_main.data

/**
 * Not serializable; canUnSubscribe may be null, separate from true or false.
 */
data class UserSubscriptionInfo(
    val title: String, // 会员头部标题
    val vipLevel: String,
    val newRenewTime: Long,
    val nextRenewPrice: String,
    val paymentMethod: String,
    val productId: String,
    val subscriptionId: String,
    val canUnSubscribe: Boolean?, // 是否可以取消订阅
    val period: String = "", // the plan's billing cycle, e.g. "1 month"
)
