/*
 * Serializable wrapper mapping the required JSON key "user_info" onto liteInfo.
 */
package com.lemon.lv.clipmonetize.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserInfo(
    @SerialName("user_info")
    val liteInfo: UserLiteInfo,
)
