/*
 * Holds a paywall's primary title as optional icon, icon URL, text and color, decoded with
 * kotlinx.serialization.
 */
package com.lemon.lv.clipmonetize.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so JSON lacking any key still decodes; "icon_url" maps to iconUrl.
 */
@Serializable
data class PaywallPrimaryTitle(
    val icon: String? = null,
    @SerialName("icon_url") val iconUrl: String? = null,
    val text: PaywallText? = null,
    val color: String? = null
)
