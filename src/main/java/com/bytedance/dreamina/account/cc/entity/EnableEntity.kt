/*
 * Maps one enable entry from snake_case JSON keys through kotlinx.serialization, and any missing
 * key falls back to its default.
 */
package com.bytedance.dreamina.account.cc.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EnableEntity(
    @SerialName("whitelist_type") val whiteListType: String = "",
    @SerialName("is_enable") val isEnable: Boolean = false,
    @SerialName("is_sign") val isSign: Boolean? = null,
    @SerialName("sign_code") val signCode: Int? = null,
    @SerialName("first_publish_time") val firstPublishTime: Long? = null,
    @SerialName("info") val info: String = "",
) {
    companion object {
    }
}
