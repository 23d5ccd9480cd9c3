/*
 * Describes the basic content of a paywall screen (background, banners, titles, buttons,
 * description and agreement), decoded with kotlinx.serialization from snake_case keys.
 */
package com.lemon.lv.clipmonetize.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a payload that lacks any of these keys still decodes. Both
 * buttons share the PaywallButton type and differ only by key.
 */
@Serializable
data class PaywallBasicData(
    @SerialName(value = "background")
    val background: PaywallBackground? = null,
    @SerialName(value = "banner_list")
    val bannerList: List<PaywallBannerList>? = null,
    @SerialName(value = "primary_title")
    val primaryTitle: PaywallPrimaryTitle? = null,
    @SerialName(value = "second_title")
    val secondTitle: PaywallSecondTitle? = null,
    @SerialName(value = "primary_button")
    val primaryButton: PaywallButton? = null,
    @SerialName(value = "second_button")
    val secondButton: PaywallButton? = null,
    @SerialName(value = "desc_info")
    val descInfo: PaywallDescInfo? = null,
    @SerialName(value = "agreement")
    val agreement: PaywallAgreement? = null,
)
