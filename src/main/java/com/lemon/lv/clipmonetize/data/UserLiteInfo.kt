/*
 * Holds one optional subscription record per tier, decoded by kotlinx.serialization; any key
 * missing from the input leaves that tier null.
 */
package com.lemon.lv.clipmonetize.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key group_subscribe fills the group field, while the other fields use their own names
 * as keys.
 */
@Serializable
data class UserLiteInfo(
    val vip: UserSubscribeInfo? = null,
    @SerialName("group_subscribe")
    val group: UserSubscribeInfo? = null,
    val teams: UserSubscribeInfo? = null,
    val enterprise: UserSubscribeInfo? = null
)
