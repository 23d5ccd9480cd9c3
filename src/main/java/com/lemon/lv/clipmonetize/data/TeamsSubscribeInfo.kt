/*
 * Serializable flag and Long end value; absent JSON fields decode as false and 0.
 */
package com.lemon.lv.clipmonetize.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class TeamsSubscribeInfo(
    val flag: Boolean = false,
    @SerialName("vip_real_end")
    val vipReadEnd: Long = 0
)
