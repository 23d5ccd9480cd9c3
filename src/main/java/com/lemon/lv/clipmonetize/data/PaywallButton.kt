/*
 * Holds one paywall button's settings, decoded by kotlinx.serialization from snake_case JSON keys
 * into camelCase properties.
 */
package com.lemon.lv.clipmonetize.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so absent keys decode to null, or to false for isAgreementCheck,
 * and even an empty JSON object decodes.
 */
@Serializable
data class PaywallButton(
    @SerialName("click_type")
    val clickType: String? = null,
    @SerialName("schema")
    val schema: String? = null,
    @SerialName("text")
    val text: PaywallText? = null,
    @SerialName("theme")
    val theme: String? = null,
    @SerialName("color")
    val color: String? = null,
    @SerialName("background_color")
    val backgroundColor: String? = null,
    @SerialName("background_image")
    val backgroundImage: String? = null,
    @SerialName("is_agreement_check")
    val isAgreementCheck: Boolean = false,
    @SerialName("popover")
    val popOver: PaywallPopOver? = null,
)
