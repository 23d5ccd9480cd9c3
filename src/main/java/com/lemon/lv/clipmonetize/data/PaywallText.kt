/*
 * Holds a serializable text value with optional named string slots.
 */
package com.lemon.lv.clipmonetize.data

import kotlinx.serialization.Serializable

/**
 * Slots defaults to null, so decoding accepts input without it.
 */
@Serializable
data class PaywallText(
    val value: String,
    val slots: Map<String, String>? = null,
)
