/*
 * Holds three string fields that kotlinx.serialization reads and writes.
 */
package com.lemon.lv.clipmonetize.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing keys decode as empty strings, and paywallExtra uses the key pay_wall_extra.
 */
@Serializable
data class PayWall(
    val link: String = "",
    val data: String = "",
    @SerialName("pay_wall_extra")
    val paywallExtra: String = "",
)
