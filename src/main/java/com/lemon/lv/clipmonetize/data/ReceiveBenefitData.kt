/*
 * Serializable result holding a package id and a success flag.
 */
package com.lemon.lv.clipmonetize.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReceiveBenefitData(
    @SerialName("package_id")
    val packageId: String = "",
    val success: Boolean = false,
)
