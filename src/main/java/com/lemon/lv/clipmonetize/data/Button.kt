/*
 * Holds a button's text, link type and one-off SKU as a serializable value.
 */
package com.lemon.lv.clipmonetize.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Property names map to snake_case keys in the serialized form.
 */
@Serializable
data class Button(
    @SerialName("button_text")
    val label: String,
    @SerialName("link_type")
    val linkType: String,
    @SerialName("oneoff_sku")
    val oneoffSKU: SKU
)
