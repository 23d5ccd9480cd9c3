/*
 * Pairs a link's display text with its URL for JSON under keys "text" and "url".
 */
package com.lemon.lv.clipmonetize.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Neither field has a default, so decoding fails if either key is missing.
 */
@Serializable
data class PaywallLink(
    @SerialName("text")
    val text: String,
    @SerialName("url")
    val url: String
)
