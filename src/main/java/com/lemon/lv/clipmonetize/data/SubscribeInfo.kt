/*
 * Describes one subscription's limits and credit as a kotlinx.serialization record, mapping the
 * three cycle fields from snake_case JSON keys.
 */
package com.lemon.lv.clipmonetize.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only role must be present when decoding; any other missing key takes the default shown.
 */
@Serializable
data class SubscribeInfo(
    val role: String,
    val count: Long = -1, // 可订阅上限，-1则无限制
    @SerialName("delivery_cycle") val deliveryCycle :Int = 1, // 投递周期，时间单位暂定为 月
    @SerialName("delivery_time") val deliveryTime :Int = 1, // 单个周期的支持投递的月份，比如超级贴单价为1，表示每个投递周期只支持单月投递
    @SerialName("valid_cycle") val validCycle :Int = 1, // 周期的生效时间
    val credit: Long = 0, // 功能信用点数
)
