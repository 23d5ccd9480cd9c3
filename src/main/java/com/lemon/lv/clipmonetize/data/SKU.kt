/*
 * Serializable product entry that maps the product_id and currency_code keys; amount is kept as an
 * unparsed String.
 */
package com.lemon.lv.clipmonetize.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SKU(
    @SerialName("product_id")
    val productId: String,
    val amount: String,
    @SerialName("currency_code")
    val currencyCode: String,
)
