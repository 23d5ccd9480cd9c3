package com.lemon.clipmonetize.biz.commerce_page.dreamina_main.data

data class SubscriptionRecord(
    val title: String,
    val payTime: Long,
    val priceTip: String,
    val payMethod: String,
    val status: String = "", // the order's status as the server gives it
)
