/*
 * Models an agreement's text and its links, decoded with kotlinx.serialization.
 */
package com.lemon.lv.clipmonetize.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Either field may be absent and becomes null; links come from "link_info".
 */
@Serializable
data class PaywallAgreement(
    val text: String? = null,
    @SerialName("link_info") val linkInfo: List<PaywallLink>? = null,
)
