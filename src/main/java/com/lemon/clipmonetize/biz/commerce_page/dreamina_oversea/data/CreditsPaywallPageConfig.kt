/*
 * Serializable retry settings for a failed trade query, read from snake_case JSON keys; absent
 * keys fall back to 3 attempts and an interval of 1000.
 */
package com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreditsPaywallPageConfig(
    // 轮询次数
    @SerialName("query_trade_fail_retry_times")
    val queryTradeFailRetryTimes: Int = 3,
    // 轮询间隔
    @SerialName("query_trade_fail_retry_interval")
    val queryTradeFailRetryInterval: Long = 1000
)
